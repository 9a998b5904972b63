// Stand-in for the ExoPlayer media player (a renderer): a playback error of a type.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public final int type;

    /**
     * Public here; the library uses static factories.
     */
    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
