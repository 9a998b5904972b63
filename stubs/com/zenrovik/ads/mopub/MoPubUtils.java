// Stand-in for the Wudi SDK's MoPub hook: impression data JSON held per unit id.
package com.zenrovik.ads.mopub;

import java.util.HashMap;
import java.util.Map;

public class MoPubUtils {
    /** Impression data JSON by MoPub unit id; an example or a test fills it, as the ad service would. */
    public static final Map<String, String> impressionData = new HashMap<>();
    private static boolean capturing;

    public static void injectMoPubControllerFactory() {
        capturing = true;
    }

    public static String getRewardedVideoImpressionData(String unitId) {
        return capturing ? impressionData.getOrDefault(unitId, "") : "";
    }

    public static String getInterstitialImpressionDataByMoPubUnitId(String unitId) {
        return getRewardedVideoImpressionData(unitId);
    }
}
