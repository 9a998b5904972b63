/*
 * Checks WudiAdsManager's init, rewarded and interstitial flows and MopubUtils' eCPM reading
 * through the messages Unity receives in the log. @Before empties the static Wudi listener lists,
 * initialises a fresh manager and idles the main looper, so every test starts with
 * OnSdkInitialized logged. The Wudi ad classes load at once and, on show, call each listener's
 * started, completed and closed hooks in turn.
 */
package com.talnerix.wudiads;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenrovik.ads.WudiInterstitially;
import com.zenrovik.ads.WudiRewardedVideos;
import com.zenrovik.ads.mopub.MoPubUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WudiAdsTest {
    private static final String INITIALIZED = "WudiAdsManager.OnSdkInitialized()";
    private final WudiAdsManager manager = new WudiAdsManager();

    /** What Unity has received, one "object.method(message)" a line. */
    public static List<String> unityMessages() {
        // Lines appear in logging order, which is the order the assertions list; NativeAdUtilTest
        // uses this too.
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Before
    public void init() {
        // Without this, listeners from earlier tests' managers would stay registered and duplicate
        // every callback, and the count of one per list would fail.
        WudiRewardedVideos.listeners.clear();
        WudiInterstitially.listeners.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.Init(activity, "app-1", activity.getCacheDir().getPath(), true);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void initTellsUnityAndRegistersListeners() {
        assertEquals(asList(INITIALIZED), unityMessages());
        assertEquals(1, WudiRewardedVideos.listeners.size());
        assertEquals(1, WudiInterstitially.listeners.size());
    }

    @Test
    public void rewardedAdLoadsComparesEcpmAndShows() {
        // With 5.0, limit 4.0 gives true and 6.0 false; WudiRewardedVideos compares strictly, so
        // an equal limit gives false.
        WudiRewardedVideos.ecpm = 5.0;
        manager.LoadRewardAd();
        assertTrue(manager.IsRewardAdReady());
        assertTrue(manager.HasHigherEcpmRewardAd(4.0));
        assertFalse(manager.HasHigherEcpmRewardAd(6.0));

        manager.ShowRewardAd();
        shadowOf(getMainLooper()).idle();
        assertEquals(asList(INITIALIZED, "WudiAdsManager.OnRewardAdLoaded()", "WudiAdsManager.OnRewardAdShow()",
                "WudiAdsManager.OnRewardAdCompleted()", "WudiAdsManager.OnRewardAdClose()"), unityMessages());
        // Showing clears the ready flag, so each load serves one show.
        assertFalse(manager.IsRewardAdReady());
    }

    @Test
    public void interstitialAdLoadsComparesEcpmAndShows() {
        WudiInterstitially.ecpm = 3.0;
        manager.LoadInterstitialAd();
        assertTrue(manager.IsInterstitialAdReady());
        // Rewarded and interstitial ads keep separate ready flags, so loading one leaves the other
        // unready.
        assertFalse(manager.IsRewardAdReady());
        assertTrue(manager.HasHigherEcpmInterstitialAd(2.0));
        assertFalse(manager.HasHigherEcpmInterstitialAd(4.0));

        manager.ShowInterstitialAd();
        shadowOf(getMainLooper()).idle();
        assertEquals(asList(INITIALIZED, "WudiAdsManager.OnInterstitialADLoaded()",
                "WudiAdsManager.OnInterstitialAdShow()", "WudiAdsManager.OnInterstitialAdCompleted()",
                "WudiAdsManager.OnInterstitialAdClose()"), unityMessages());
        assertFalse(manager.IsInterstitialAdReady());
    }

    @Test
    public void mopubEcpmIsPublisherRevenueTimesThousandOfEachUnit() {
        MopubUtils mopub = new MopubUtils();
        // Init runs before the map is filled, so the getters read the map on each call, not at
        // Init.
        mopub.Init();
        MoPubUtils.impressionData.put("reward-unit", "{\"publisher_revenue\":0.002}");
        MoPubUtils.impressionData.put("interstitial-unit", "{\"publisher_revenue\":0.0005}");
        // publisher_revenue is scaled by 1000: 0.002 gives 2.0 and 0.0005 gives 0.5; the tolerance
        // absorbs floating-point error.
        assertEquals(2.0, mopub.GetRewardAdEcpm("reward-unit"), 1e-9);
        assertEquals(0.5, mopub.GetInterstitialAdEcpm("interstitial-unit"), 1e-9);
    }

    @Test
    public void mopubEcpmIsZeroWithoutJsonOrRevenue() {
        MopubUtils mopub = new MopubUtils();
        mopub.Init();
        MoPubUtils.impressionData.put("text-unit", "not json");
        MoPubUtils.impressionData.put("empty-unit", "{}");
        // Text that is not JSON, or JSON without publisher_revenue, gives exactly 0.0, with zero
        // tolerance, and no exception.
        assertEquals(0.0, mopub.GetRewardAdEcpm("text-unit"), 0.0);
        assertEquals(0.0, mopub.GetInterstitialAdEcpm("empty-unit"), 0.0);
    }
}
