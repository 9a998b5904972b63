// Stand-in for the Wudi ad service's rewarded videos: one ad at a time, loaded at once.
package com.zenrovik.ads;

import java.util.ArrayList;
import java.util.List;

public class WudiRewardedVideos {
    /** The eCPM that a loaded ad has; an example or a test sets it. */
    public static double ecpm;
    public static final List<WudiRewardedVideoListener> listeners = new ArrayList<>();
    private static boolean ready;

    public static void addRewardedVideoListener(WudiRewardedVideoListener listener) {
        listeners.add(listener);
    }

    public static void loadRewardedVideo() {
        ready = true;
        for (WudiRewardedVideoListener listener : listeners) {
            listener.onRewardedVideoLoadSuccess();
        }
    }

    public static boolean hasRewardedVideo() {
        return ready;
    }

    public static boolean hasRewardedVideo(double ecpmLimit) {
        return ready && ecpm > ecpmLimit;
    }

    public static void showRewardedVideo() {
        if (!ready) {
            return;
        }
        ready = false;
        for (WudiRewardedVideoListener listener : listeners) {
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        }
    }
}
