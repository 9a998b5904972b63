// Stand-in for the ExoPlayer media player (a renderer): the media's timeline.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
