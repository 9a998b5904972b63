// Stand-in for the ExoPlayer media player (a renderer): a media source, which keeps its uri.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class BaseMediaSource {
    /**
     * The library's BaseMediaSource has no uri field.
     */
    public final Uri uri;

    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }
}
