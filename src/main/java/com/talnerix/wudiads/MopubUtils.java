/*
 * Thin bridge to the MoPub helper: Init installs its controller factory, and the two getters turn
 * a unit's impression data JSON into an eCPM.
 */
package com.talnerix.wudiads;

import com.zenrovik.ads.mopub.MoPubUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MopubUtils {
    public void Init() {
        MoPubUtils.injectMoPubControllerFactory();
    }

    public double GetRewardAdEcpm(String id) {
        String impressionData = MoPubUtils.getRewardedVideoImpressionData(id);
        return GetEcpmFromImpressionData(impressionData);
    }

    public double GetInterstitialAdEcpm(String id) {
        String impressionData = MoPubUtils.getInterstitialImpressionDataByMoPubUnitId(id);
        return GetEcpmFromImpressionData(impressionData);
    }

    /**
     * Revenue per impression times 1000, so 0.0025 becomes 2.5; unparsable JSON or a missing key
     * yields 0.0.
     */
    private double GetEcpmFromImpressionData(String impressionData) {
        try {
            JSONObject jsonObject = new JSONObject(impressionData);
            return jsonObject.getDouble("publisher_revenue") * 1000.0;
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return 0.0;
    }
}
