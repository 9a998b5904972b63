/*
 * Wraps the ad SDK's rewarded video and interstitial APIs for Unity. Init stores the activity,
 * starts the SDK with an app id and download path, applies the debug flag and registers one
 * listener per ad type. Each SDK callback is forwarded as a UnitySendMessage to the WudiAdsManager
 * object with an empty payload. Load and readiness calls go straight to the SDK's static methods,
 * while Show calls are posted to the UI thread through the stored activity, so Init must run
 * before any Show.
 */
package com.talnerix.wudiads;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.zenrovik.ads.SdkInitializedListener;
import com.zenrovik.ads.WudiAd;
import com.zenrovik.ads.WudiInterstitialListener;
import com.zenrovik.ads.WudiInterstitially;
import com.zenrovik.ads.WudiRewardedVideoListener;
import com.zenrovik.ads.WudiRewardedVideos;

public class WudiAdsManager {
    private static final String UNITY_OBJ_NAME = "WudiAdsManager";
    private Activity mActivity;
    private boolean mDebug;

    public void Init(Activity activity, String appID, String downloadPath, boolean debug) {
        mActivity = activity;
        mDebug = debug;

        // Unity learns that the SDK is ready only through this callback, not from Init returning.
        WudiAd.init(mActivity, appID, downloadPath, new SdkInitializedListener() {
            @Override
            public void onInitialized() {
                UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnSdkInitialized", "");
            }
        });
        WudiAd.setDebug(debug);

        SetRewardListener();
        SetInterstitialListener();
    }

    ///Reward
    private void SetRewardListener() {
        //激励视频广告素材
        WudiRewardedVideos.addRewardedVideoListener(new WudiRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess() {
                UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnRewardAdLoaded", "");
            }

            @Override
            public void onRewardedVideoStarted() {
                UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnRewardAdShow", "");
            }

            @Override
            public void onRewardedVideoClosed() {
                UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnRewardAdClose", "");
            }

            @Override
            public void onRewardedVideoClicked() {
                UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnRewardAdClick", "");
            }

            @Override
            public void onRewardedVideoCompleted() {
                UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnRewardAdCompleted", "");
            }
        });
    }

    /**
     * Only requests a load; completion reaches Unity as OnRewardAdLoaded through the listener.
     */
    public void LoadRewardAd() {
        WudiRewardedVideos.loadRewardedVideo();
    }

    public boolean IsRewardAdReady() {
        return WudiRewardedVideos.hasRewardedVideo();
    }

    /**
     * Runs showRewardedVideo on the UI thread through the activity, so this returns before the ad
     * appears; Unity learns the outcome from OnRewardAdShow and OnRewardAdClose.
     */
    public void ShowRewardAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WudiRewardedVideos.showRewardedVideo();
            }
        });
    }

    /**
     * Passes the eCPM threshold to the SDK's hasRewardedVideo overload; the comparison itself
     * happens inside the SDK.
     */
    public boolean HasHigherEcpmRewardAd(double ecpmLimit) {
        return WudiRewardedVideos.hasRewardedVideo(ecpmLimit);
    }

    ///Interstitial
    private void SetInterstitialListener() {
        //插屏广告素材
        WudiInterstitially.addInterstitialListener(new WudiInterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess() {
                UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnInterstitialADLoaded", "");
            }

            @Override
            public void onInterstitialStarted() {
                UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnInterstitialAdShow", "");
            }

            @Override
            public void onInterstitialClosed() {
                UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnInterstitialAdClose", "");
            }

            @Override
            public void onInterstitialClicked() {
                UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnInterstitialAdClick", "");
            }

            @Override
            public void onInterstitialCompleted() {
                UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnInterstitialAdCompleted", "");
            }
        });
    }

    /**
     * Request only; OnInterstitialADLoaded signals completion.
     */
    public void LoadInterstitialAd() {
        WudiInterstitially.loadInterstitial();
    }

    public boolean IsInterstitialAdReady() {
        return WudiInterstitially.hasInterstitial();
    }

    /**
     * Same UI-thread posting as ShowRewardAd, with results reported by OnInterstitialAdShow and
     * OnInterstitialAdClose.
     */
    public void ShowInterstitialAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WudiInterstitially.showInterstitial();
            }
        });
    }

    /**
     * Threshold form of IsInterstitialAdReady; the eCPM comparison is done by the SDK.
     */
    public boolean HasHigherEcpmInterstitialAd(double ecpmLimit) {
        return WudiInterstitially.hasInterstitial(ecpmLimit);
    }
}
