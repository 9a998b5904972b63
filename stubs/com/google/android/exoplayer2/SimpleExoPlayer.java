// Stand-in for the ExoPlayer media player (a renderer): a player that plays no media.
// The example or a test plays the media's part through the public fields and setPlaybackState.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.BaseMediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {
    public long duration = C.TIME_UNSET;
    public long position;
    public BaseMediaSource mediaSource;
    public boolean released;
    private final List<EventListener> listeners = new ArrayList<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;

    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Keeps the source and moves to BUFFERING, then READY. */
    public void prepare(BaseMediaSource mediaSource) {
        this.mediaSource = mediaSource;
        setPlaybackState(STATE_BUFFERING);
        setPlaybackState(STATE_READY);
    }

    /** Moves to the state and tells the listeners. */
    public void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return position;
    }

    public PlaybackParameters getPlaybackParameters() {
        return new PlaybackParameters(1f);
    }

    /**
     * Only sets the flag; the library frees the player's resources.
     */
    public void release() {
        released = true;
    }
}
