/*
 * Loads one native ad through the Facebook Audience Network SDK, renders it into a full-screen
 * overlay placed in the activity's root view, and forwards each ad event to the Unity object
 * FBNativeADListener with an empty payload. InitAD must come first: it stores the activity and
 * placement id, builds the invisible overlay once on the UI thread and starts the first load. A
 * successful load records its time and lays out the rendered view. ShowAD and HideAD only toggle
 * the overlay once an ad is loaded, and HideAD or a load error schedule the next load through the
 * shared handler.
 */
package com.talnerix.facebook;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.unity3d.player.UnityPlayer;

public class NativeAdUtil {
    private final String UNITY_OBJ_NAME = "FBNativeADListener";

    /**
     * Minimum age in milliseconds of the last successful load before HideAD asks for a fresh ad.
     */
    private final int LOAD_GAP = 60000;

    /**
     * Delay in milliseconds before retrying after onError.
     */
    private final int RELOAD_GAP = 10000;

    private Activity mContext;
    private String mID;
    private boolean mDebug;
    private NativeAd mNativeAd;
    private RelativeLayout mContainer;

    private Runnable mLoadADRun = () -> LoadAD();

    /**
     * Built with no Looper argument, so queued loads run on the thread that constructed this
     * object.
     */
    private Handler mHandler = new Handler();
    /**
     * Time of the last successful load, or -1 until one succeeds, which keeps HideAD from
     * reloading before any ad has loaded.
     */
    private long mLatestLoadTime = -1;

    public void InitAD(Activity context, String id, boolean debug) {
        mContext = context;
        mID = id;
        mDebug = debug;

        // The overlay is built only once, so a repeated InitAD just updates the id and debug flag
        // and starts another load.
        if (mContainer == null) {
            mContext.runOnUiThread(() -> {
                mContainer = new RelativeLayout(mContext);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mContainer.setLayoutParams(lp);

                ViewGroup rootView = GetRootView();
                rootView.addView(mContainer);
                mContainer.setVisibility(View.INVISIBLE);
            });
        }

        LoadAD();
    }

    private NativeAdListener mListener = new NativeAdListener() {

        @Override
        public void onAdLoaded(Ad ad) {
            LogD("onAdLoaded");

            UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnAdLoaded", "");

            SetAD();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnAdLoadFailed", "");

            LogE("onError, " + adError.getErrorCode() + "," + adError.getErrorMessage());

            //加载失败，按策略重新加载
            mHandler.postDelayed(mLoadADRun, RELOAD_GAP);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            LogD("onLoggingImpression");

            UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnAdLoggingImpression", "");
        }

        @Override
        public void onAdClicked(Ad ad) {
            LogD("onAdClicked");

            UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnAdClick", "");
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            LogD("onMediaDownloaded");

            UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, "OnAdMediaDownloaded", "");
        }
    };

    /**
     * Destroys the previous ad before creating a new one, so only one NativeAd is held and
     * IsADReady reports false until the new load finishes; exceptions thrown here are only logged.
     */
    private void LoadAD() {
        try {
            if (mNativeAd != null) {
                mNativeAd.destroy();
            }

            mNativeAd = new NativeAd(mContext, mID);
            mNativeAd.setAdListener(mListener);

            mNativeAd.loadAd();
        } catch (Exception e) {
            LogE("LoadFailed:" + e.getMessage());
            LogE("LoadFailed:" + e.getStackTrace());
        }
    }

    private void SetAD() {
        // Stamped before rendering; HideAD measures the reload gap from this moment.
        mLatestLoadTime = System.currentTimeMillis();
        mContext.runOnUiThread(() -> {
            mContainer.removeAllViews();
            View adView = NativeAdView.render(mContext, mNativeAd);
            mContainer.addView(adView);

            // Sizes the ad from the screen width: on a 1080 px wide screen the view is 972 px wide
            // and 1080 * 0.8 / 16 * 11 = 594 px tall, anchored bottom-centre with a 40 px bottom
            // margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) (GetScreenWidth() * 0.9f),
                    (int) (GetScreenWidth() * 0.8f / 16 * 11));

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 0, 0, 40);
            adView.setLayoutParams(layoutParams);
        });
    }

    public void ShowAD() {
        if (!IsADReady()) {
            return;
        }

        mContext.runOnUiThread(() -> {
            mContainer.setVisibility(View.VISIBLE);
        });
    }

    public void HideAD() {
        if (!IsADReady()) {
            return;
        }

        mContext.runOnUiThread(() -> {
            mContainer.setVisibility(View.GONE);
        });

        //如果距上次请求超过时间,请求广告, 并按策略重新加载
        long curTimeMillis = System.currentTimeMillis();
        // Example: loaded at t and hidden at t + 61000 gives 61000 > 60000, so a load is posted;
        // hidden at t + 30000, the current ad is kept.
        if ((curTimeMillis - mLatestLoadTime) > LOAD_GAP && mLatestLoadTime != -1) {
            mHandler.post(mLoadADRun);
        }
    }

    public boolean IsADReady() {
        if (mNativeAd != null && mNativeAd.isAdLoaded()) {
            return true;
        }

        return false;
    }

    private void LogD(String log) {
        if (mDebug) {
            Log.d("NativeAdUtil", log);
        }
    }

    private void LogE(String log) {
        if (mDebug) {
            Log.e("NativeAdUtil", log);
        }
    }

    /**
     * Takes the first child of the activity's content frame; InitAD adds the overlay inside that
     * view, so it must be a ViewGroup.
     */
    private ViewGroup GetRootView() {
        ViewGroup content = mContext.findViewById(android.R.id.content);

        return (ViewGroup) content.getChildAt(0);
    }

    private int GetScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

}
