// Stand-in for the Wudi ad service's SDK entry point: init reports back on the main looper.
package com.zenrovik.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class WudiAd {
    public static boolean debug;

    public static void init(Activity activity, String appId, String downloadPath, SdkInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitialized);
    }

    public static void setDebug(boolean debug) {
        WudiAd.debug = debug;
    }
}
