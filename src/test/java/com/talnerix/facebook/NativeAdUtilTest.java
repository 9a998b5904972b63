/*
 * Checks NativeAdUtil's layout, visibility, retry and reload timing with an Audience Network ad
 * that loads on the main looper and fails for a blank placement id. Each test uses a fresh
 * activity whose FrameLayout content receives the ad container as its first child. Load results
 * reach Unity only after the looper is idled.
 */
package com.talnerix.facebook;

import static android.os.Looper.getMainLooper;
import static com.talnerix.wudiads.WudiAdsTest.unityMessages;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** NativeAdUtil's clock is Robolectric's, so the main looper's idleFor moves it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.talnerix.facebook")
public class NativeAdUtilTest {
    private static final String LOADED = "FBNativeADListener.OnAdLoaded()";
    private static final String FAILED = "FBNativeADListener.OnAdLoadFailed()";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout unityView = new FrameLayout(activity);
    private final NativeAdUtil nativeAd = new NativeAdUtil();

    /**
     * Content must be set first, since the container is looked up in it right after InitAD;
     * nothing has loaded yet on return.
     */
    private ViewGroup initAd(String placementId) {
        activity.setContentView(unityView);
        nativeAd.InitAD(activity, placementId, true);
        return (ViewGroup) unityView.getChildAt(0);
    }

    private void idleFor(long seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void loadedAdIsRenderedAtTheBottomAndShownOrHidden() {
        ViewGroup container = initAd("placement-1");
        shadowOf(getMainLooper()).idle();
        assertEquals(asList(LOADED), unityMessages());
        assertTrue(nativeAd.IsADReady());

        View adView = container.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView.getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // For 320 pixels wide: 288 wide and 320*8*11/160 = 176 high; multiplying first stops
        // integer division from truncating 88/160 to 0.
        assertEquals(width * 9 / 10, params.width);
        assertEquals(width * 8 * 11 / 160, params.height);
        // A nonzero rule means it is set: pinned to the bottom, centred.
        assertNotEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertNotEquals(0, params.getRule(RelativeLayout.CENTER_HORIZONTAL));
        assertEquals(40, params.bottomMargin);

        nativeAd.ShowAD();
        assertEquals(View.VISIBLE, container.getVisibility());
        nativeAd.HideAD();
        assertEquals(View.GONE, container.getVisibility());
        // A click reaches Unity even while the container is GONE, since performClick calls the
        // listener whatever the visibility.
        adView.performClick();
        assertEquals(asList(LOADED, "FBNativeADListener.OnAdClick()"), unityMessages());
    }

    @Test
    public void showAndHideWaitForALoadedAd() {
        ViewGroup container = initAd("placement-1");
        nativeAd.ShowAD();
        // No idle has run, so the ad is not loaded and Show and Hide leave the container in its
        // starting INVISIBLE state.
        assertEquals(View.INVISIBLE, container.getVisibility());
        nativeAd.HideAD();
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertFalse(nativeAd.IsADReady());
    }

    @Test
    public void failedLoadIsRetriedAfterTenSeconds() {
        initAd(" ");
        shadowOf(getMainLooper()).idle();
        assertEquals(asList(FAILED), unityMessages());
        // After 9 seconds no retry has run; the tenth second brings the second failure, so the
        // retry waits 10 seconds.
        idleFor(9);
        assertEquals(asList(FAILED), unityMessages());
        idleFor(1);
        assertEquals(asList(FAILED, FAILED), unityMessages());
    }

    @Test
    public void hidingMoreThanAMinuteAfterTheLoadReloads() {
        initAd("placement-1");
        shadowOf(getMainLooper()).idle();
        // Hiding 30 seconds after the load keeps the ad; hiding again at 62 seconds, past a
        // minute, starts a new load.
        idleFor(30);
        nativeAd.HideAD();
        idleFor(1);
        assertEquals(asList(LOADED), unityMessages());
        idleFor(31);
        nativeAd.HideAD();
        shadowOf(getMainLooper()).idle();
        assertEquals(asList(LOADED, LOADED), unityMessages());
    }
}
