// Stand-in for the Audience Network ad service: native ad callbacks.
package com.facebook.ads;

public interface NativeAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onLoggingImpression(Ad ad);

    void onAdClicked(Ad ad);

    void onMediaDownloaded(Ad ad);
}
