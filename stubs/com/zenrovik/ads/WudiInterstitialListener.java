// Stand-in for the Wudi ad service's SDK: the interstitial callbacks.
package com.zenrovik.ads;

public interface WudiInterstitialListener {
    void onInterstitialLoadSuccess();

    void onInterstitialStarted();

    void onInterstitialClosed();

    void onInterstitialClicked();

    void onInterstitialCompleted();
}
