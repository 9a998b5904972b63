// Stand-in for the ExoPlayer media player (a renderer): where media data comes from.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    /**
     * Both arguments ignored here.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
