// Stand-in for the Audience Network ad service: renders a native ad as a plain clickable view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    /**
     * Blank clickable view; the library draws the ad.
     */
    public static View render(Context context, NativeAd nativeAd) {
        View view = new View(context);
        view.setOnClickListener(v -> nativeAd.listener.onAdClicked(nativeAd));
        return view;
    }
}
