/*
 * Drives the plug-in's WudiAdsManager, MopubUtils, NativeAdUtil and VideoAdActivity in one
 * Robolectric run, printing each call and its result. Inputs come from system properties with
 * defaults, so a -D option swaps the app id, eCPM values, MoPub unit and data, placement id or
 * video URL. print idles the main looper after each call and echoes only the Unity messages that
 * call caused. Calls follow a needed order: init, load, check, show.
 */
package com.talnerix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.talnerix.facebook.NativeAdUtil;
import com.talnerix.wudiads.MopubUtils;
import com.talnerix.wudiads.WudiAdsManager;
import com.zenrovik.ads.R;
import com.zenrovik.ads.WudiInterstitially;
import com.zenrovik.ads.WudiRewardedVideos;
import com.zenrovik.ads.internal.model.UICampaign;
import com.zenrovik.ads.internal.video.VideoAdActivity;
import com.zenrovik.ads.mopub.MoPubUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part under Robolectric and prints every call, what it returns and every
 * message Unity receives. Not a test (it asserts nothing); the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Index of the first Unity log line not yet printed; it only grows, so each print shows just
     * the messages the last step caused.
     */
    private int unityMessagesPrinted;

    /** Prints the call and its value, runs the main looper, then prints what Unity received. */
    private void print(String call, Object value) {
        System.out.println(value == null ? call : call + " -> " + value);
        // Runs tasks posted to the main looper, such as init and load callbacks, so their messages
        // are logged before they are read.
        shadowOf(getMainLooper()).idle();
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        for (; unityMessagesPrinted < messages.size(); unityMessagesPrinted++) {
            System.out.println("  Unity <- " + messages.get(unityMessagesPrinted).msg);
        }
    }

    @Test
    public void run() {
        String appId = System.getProperty("wudi.appId", "app-1");
        double ecpmLimit = Double.parseDouble(System.getProperty("wudi.ecpmLimit", "1.5"));
        // Every loaded Wudi ad takes this eCPM; with the defaults, 2.0 against a limit of 1.5,
        // both HasHigherEcpm calls print true.
        WudiRewardedVideos.ecpm = Double.parseDouble(System.getProperty("wudi.adEcpm", "2.0"));
        WudiInterstitially.ecpm = WudiRewardedVideos.ecpm;
        String unitId = System.getProperty("mopub.unitId", "mopub-unit-1");
        // MoPub eCPM is read from this map per unit at call time; the default revenue 0.002 gives
        // 0.002 × 1000 = 2.0 for both getters.
        MoPubUtils.impressionData.put(unitId, System.getProperty("mopub.impressionData", "{\"publisher_revenue\":0.002}"));
        String placementId = System.getProperty("facebook.placementId", "placement-1");
        String videoUrl = System.getProperty("video.url", "https://cdn.example.test/campaign.mp4");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The native ad container is placed inside the content view, which the native ad test
        // reads back as its first child, so a view is set before InitAD.
        activity.setContentView(new FrameLayout(activity));

        WudiAdsManager wudi = new WudiAdsManager();
        wudi.Init(activity, appId, activity.getCacheDir().getPath(), true);
        print("WudiAdsManager.Init(" + appId + ")", null);
        // The load completes within the call, so IsRewardAdReady already gives true.
        wudi.LoadRewardAd();
        print("LoadRewardAd()", null);
        print("IsRewardAdReady()", wudi.IsRewardAdReady());
        print("HasHigherEcpmRewardAd(" + ecpmLimit + ")", wudi.HasHigherEcpmRewardAd(ecpmLimit));
        wudi.ShowRewardAd();
        print("ShowRewardAd()", null);
        wudi.LoadInterstitialAd();
        print("LoadInterstitialAd()", null);
        print("IsInterstitialAdReady()", wudi.IsInterstitialAdReady());
        print("HasHigherEcpmInterstitialAd(" + ecpmLimit + ")", wudi.HasHigherEcpmInterstitialAd(ecpmLimit));
        wudi.ShowInterstitialAd();
        print("ShowInterstitialAd()", null);

        MopubUtils mopub = new MopubUtils();
        mopub.Init();
        print("MopubUtils.Init()", null);
        print("GetRewardAdEcpm(" + unitId + ")", mopub.GetRewardAdEcpm(unitId));
        print("GetInterstitialAdEcpm(" + unitId + ")", mopub.GetInterstitialAdEcpm(unitId));

        NativeAdUtil nativeAd = new NativeAdUtil();
        nativeAd.InitAD(activity, placementId, true);
        print("NativeAdUtil.InitAD(" + placementId + ")", null);
        print("IsADReady()", nativeAd.IsADReady());
        nativeAd.ShowAD();
        print("ShowAD()", null);
        nativeAd.HideAD();
        print("HideAD()", null);

        VideoAdActivity video = Robolectric.buildActivity(VideoAdActivity.class).setup().get();
        video.setContentView(R.layout.video_ad);
        video.setupPlayer(new UICampaign(videoUrl));
        print("VideoAdActivity.setupPlayer: prepared", video.player.mediaSource.uri);
        print("playing", video.player.getPlayWhenReady());
        // Ending playback is what makes the activity release the player and hide its view, which
        // the last two prints show.
        video.player.setPlaybackState(Player.STATE_ENDED);
        print("ended: released", video.isReleased());
        print("player view", video.playerView.getVisibility() == View.GONE ? "GONE" : "VISIBLE");
    }
}
