/*
 * Checks VideoAdActivity's player lifecycle through a subclass that sets the project's layout and
 * records what reaches its progress and failure hooks. The controller's setup leaves the activity
 * resumed, and setupPlayer prepares a player that reaches READY within the call, so play() returns
 * a player that has already been started. Time moves only through the main looper, which lets the
 * tests time the progress polling and the early-failure window to the millisecond.
 */
package com.zenrovik.ads.internal.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.zenrovik.ads.R;
import com.zenrovik.ads.internal.model.UICampaign;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoAdActivityTest {
    private static final String URL = "https://cdn.example.test/campaign.mp4";

    /** As an SDK subclass would: the project's layout as content, and what reaches the hooks. */
    public static class CampaignActivity extends VideoAdActivity {
        /**
         * One [position, duration] pair per onProgress call, in call order.
         */
        final List<int[]> progress = new ArrayList<>();
        final List<String> failures = new ArrayList<>();
        /**
         * The hasPlayback flag of each failure, kept in step with failures.
         */
        final List<Boolean> early = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Layout comes after super.onCreate and before any test calls setupPlayer.
            setContentView(R.layout.video_ad);
        }

        @Override
        public void onProgress(ExoPlayer player, int position, int duration) {
            progress.add(new int[] {position, duration});
        }

        @Override
        public void onPlaybackFailed(String extra, boolean hasPlayback) {
            failures.add(extra);
            early.add(hasPlayback);
        }
    }

    private final ActivityController<CampaignActivity> controller =
            Robolectric.buildActivity(CampaignActivity.class).setup();
    private final CampaignActivity activity = controller.get();

    private SimpleExoPlayer play() {
        activity.setupPlayer(new UICampaign(URL));
        return activity.player;
    }

    private void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsTheCampaignUrlAndFollowsPauseAndResume() {
        SimpleExoPlayer player = play();
        assertTrue(player.mediaSource instanceof ProgressiveMediaSource);
        assertEquals(Uri.parse(URL), player.mediaSource.uri);
        assertSame(player, activity.playerView.getPlayer());
        assertTrue(player.getPlayWhenReady());
        // The READY state already produced a progress report.
        assertFalse(activity.progress.isEmpty());

        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayWhenReady());

        // After this, a lifecycle resume no longer restarts playback; only resumeAndEnable does.
        activity.pauseAndDisableResume();
        controller.pause().resume();
        assertFalse(player.getPlayWhenReady());
        activity.resumeAndEnable();
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void readyDoesNotStartAPausedActivity() {
        // Pausing before setupPlayer means READY arrives while paused, so playback is not started.
        controller.pause();
        assertFalse(play().getPlayWhenReady());
    }

    @Test
    public void progressIsClampedAndPolledToTheNextSecondUntilTheEnd() {
        SimpleExoPlayer player = play();
        player.duration = 10000;
        player.position = 2300;
        activity.updateProgress();
        activity.progress.clear();
        // Position 2300 is 700 ms short of the next whole second, so the poll fires at 700 ms, not
        // 699.
        idleFor(699);
        assertTrue(activity.progress.isEmpty());
        idleFor(1);
        assertArrayEquals(new int[] {2300, 10000}, activity.progress.get(0));

        // 12000 exceeds the 10000 duration and is clamped to it; once the end is reached no
        // further poll is scheduled, as the 5000 ms of silence shows.
        player.position = 12000;
        activity.updateProgress();
        assertArrayEquals(new int[] {10000, 10000}, activity.progress.get(activity.progress.size() - 1));
        activity.progress.clear();
        idleFor(5000);
        assertTrue(activity.progress.isEmpty());

        // An unknown duration is reported as position 0 and duration 0.
        player.duration = C.TIME_UNSET;
        activity.updateProgress();
        assertArrayEquals(new int[] {0, 0}, activity.progress.get(0));
    }

    @Test
    public void endReleasesHidesAndIgnoresPauseAndResume() {
        SimpleExoPlayer player = play();
        player.setPlaybackState(Player.STATE_ENDED);
        assertTrue(player.released);
        assertTrue(activity.isReleased());
        assertEquals(View.GONE, activity.playerView.getVisibility());
        // The ended activity ignores pause, so playWhenReady keeps its last value, true.
        controller.pause();
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void errorEndsPlaybackAndReportsTypeTraceAndEarlyFailure() throws Exception {
        SimpleExoPlayer player = play();
        // Type 0 arrives as the string "0", and the error text carries the cause's message.
        activity.onPlayerError(new ExoPlaybackException(0, new IOException("HTTP 404")));
        assertTrue(player.released);
        assertEquals(View.GONE, activity.playerView.getVisibility());
        JSONObject extra = new JSONObject(activity.failures.get(0));
        assertEquals("0", extra.getString("type"));
        assertTrue(extra.getString("error").contains("HTTP 404"));

        // The first failure, right after setup, reports true; a type 4 failure just after and a
        // type 1 failure over 3000 ms later both report false.
        activity.onPlayerError(new ExoPlaybackException(4, new IOException()));
        idleFor(3001);
        activity.onPlayerError(new ExoPlaybackException(1, new IOException()));
        assertEquals(List.of(true, false, false), activity.early);
    }

    @Test
    public void destroyingAPausedActivityReleasesThePlayer() {
        SimpleExoPlayer player = play();
        // Destroying after pause still releases, and playWhenReady stays false from the pause.
        controller.pause().stop().destroy();
        assertTrue(player.released);
        assertFalse(player.getPlayWhenReady());
    }
}
