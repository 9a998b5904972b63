// Stand-in for the Wudi ad service's interstitials: one ad at a time, loaded at once.
package com.zenrovik.ads;

import java.util.ArrayList;
import java.util.List;

public class WudiInterstitially {
    /** The eCPM that a loaded ad has; an example or a test sets it. */
    public static double ecpm;
    public static final List<WudiInterstitialListener> listeners = new ArrayList<>();
    private static boolean ready;

    public static void addInterstitialListener(WudiInterstitialListener listener) {
        listeners.add(listener);
    }

    public static void loadInterstitial() {
        ready = true;
        for (WudiInterstitialListener listener : listeners) {
            listener.onInterstitialLoadSuccess();
        }
    }

    public static boolean hasInterstitial() {
        return ready;
    }

    public static boolean hasInterstitial(double ecpmLimit) {
        return ready && ecpm > ecpmLimit;
    }

    public static void showInterstitial() {
        if (!ready) {
            return;
        }
        ready = false;
        for (WudiInterstitialListener listener : listeners) {
            listener.onInterstitialStarted();
            listener.onInterstitialCompleted();
            listener.onInterstitialClosed();
        }
    }
}
