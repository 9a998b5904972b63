// Stand-in for the ExoPlayer media player (a renderer): the player type.
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
}
