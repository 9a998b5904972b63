/*
 * Base activity that plays one campaign video with ExoPlayer and turns player events into hook
 * methods, most of them empty here. setupPlayer builds the player, binds it to the
 * R.id.player_view view and prepares a stream from the campaign's play URL. While playing,
 * updateProgress reports position and duration and reposts itself on the player view about once
 * per second. Activity pause and resume pause and resume playback, and the released flag makes
 * releasing a one-time step after which pause and resume do nothing.
 */
package com.zenrovik.ads.internal.video;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.zenrovik.ads.R;
import com.zenrovik.ads.internal.IOUtils;
import com.zenrovik.ads.internal.Log;
import com.zenrovik.ads.internal.model.UICampaign;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoAdActivity extends Activity implements Player.EventListener {
  /**
   * Longest gap between progress callbacks, in milliseconds.
   */
  public static final long POLL_INTERVAL_MS = 1000;
  /**
   * Shortest gap, so fast playback speeds never post updates more often than every 200 ms.
   */
  public static final int MIN_POLL_INTERVAL_MS = 200;

  public SimpleExoPlayer player;
  public long startTimeMs;
  /**
   * Cleared by pauseAndDisableResume; while false, resumePlayback, including the call from
   * onResume, does nothing.
   */
  public boolean resumeAllowed = true;
  /**
   * Whether the player should start once it becomes ready; pausePlayback clears it so a later
   * ready state does not restart a paused video.
   */
  public boolean playOnResume = true;
  public PlayerView playerView;
  /**
   * Set once by releasePlayer; afterwards pause and resume are ignored.
   */
  public boolean released = false;

  public boolean isReleased(){
    return this.released;
  }

  public String getDescription(){
    return "";
  }

  public void pauseAndDisableResume() {
    this.resumeAllowed = false;
    pausePlayback();
  }

  public void resumeAndEnable() {
    this.resumeAllowed = true;
    resumePlayback();
  }

  /**
   * Maps ExoPlayer's unknown-time markers to 0, so an unprepared player reports 0 instead of a
   * huge negative number.
   */
  private int toIntSafe(long val) {
    if (val == C.TIME_UNSET || val == Long.MIN_VALUE){
      return 0;
    }else {
      return (int)val;
    }
  }

  public void updateProgress() {
    if (playerView == null) return;
    long duration = player.getDuration();
    long position = player.getCurrentPosition();
    int _duration = toIntSafe(duration);
    // Position is capped at duration, so reaching the end makes the two equal, which stops polling
    // below.
    int _position = Math.min(toIntSafe(position), _duration);
    onProgress(player, _position, _duration);
    playerView.removeCallbacks(progressRunnable);
    // Polling continues while the end is not reached, or while the duration is still unknown (0).
    if (_duration != _position || _duration == 0) {
      long delayMs;
      int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
      if (playbackState == Player.STATE_READY && player.getPlayWhenReady()) {
        // Aligns the next tick to the next whole second of media time: at position 2300 ms the
        // delay is 1000 - 300 = 700 ms; at 2.0x speed it becomes 350 ms, while at 0.5x it would be
        // 1400 ms and is clamped to 1000.
        delayMs = Math.min(POLL_INTERVAL_MS, POLL_INTERVAL_MS - (position % POLL_INTERVAL_MS));
        float playbackSpeed = player.getPlaybackParameters().speed;
        delayMs = Util.constrainValue((long) (playbackSpeed > 0 ? (delayMs / playbackSpeed) : POLL_INTERVAL_MS),
                MIN_POLL_INTERVAL_MS, POLL_INTERVAL_MS);
        playerView.postDelayed(progressRunnable, delayMs);
      } else if (playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE) {
        delayMs = POLL_INTERVAL_MS;
        playerView.postDelayed(progressRunnable, delayMs);
      }
    }
  }
  public final Runnable progressRunnable = new Runnable() {
    @Override
    public void run() {
      updateProgress();
    }
  };

  /**
   * Checks by reflection whether this ExoPlayer build has ProgressiveMediaSource; null sends
   * setupPlayer down the ExtractorMediaSource path.
   */
  public static Class findProgressiveSourceClass() {
    try {
      return Class.forName("com.google.android.exoplayer2.source.ProgressiveMediaSource");
    } catch (Throwable throwable) {
      Log.printStackTrace(throwable);
    }
    return null;
  }

  public ExoPlayer getPlayer(){
    return this.player;
  }

  /**
   * Must run after the content view holding R.id.player_view is set; playback starts only when
   * onReady sees playOnResume true, and the start time taken here opens the early-failure window
   * used in onPlayerError.
   */
  public void setupPlayer(UICampaign uiCampaign) {
    player = new SimpleExoPlayer.Builder(this).build();
    playerView = findViewById(R.id.player_view);
    playerView.setUseController(false);
    playerView.setPlayer(player);
    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
            Util.getUserAgent(this, "wudiads"));
    BaseMediaSource videoSource;
    if (findProgressiveSourceClass() != null){
      videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(uiCampaign.getUIPlayUrl()));
    }else{
      videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(uiCampaign.getUIPlayUrl()));
    }
    player.addListener(this);
    player.prepare(videoSource);
    startTimeMs = SystemClock.elapsedRealtime();
  }
  public void onIdle(ExoPlayer player){

  }
  @Override
  public void onPlayerError(ExoPlaybackException exception) {
    // The player is released and hidden before the failure is reported.
    onEnded(player);
    // error type 4 is excluded from the early-failure flag
    boolean hasPlayback = exception != null && exception.type != 4 &&
            SystemClock.elapsedRealtime() - startTimeMs <= 3000;
    // hasPlayback is true only when an exception exists, its type is not 4 and it came within 3000
    // ms of setupPlayer; a failure at 2500 ms gives true, one at 4000 ms gives false.
    try{
      Map<String, String> extra = new HashMap<>();
      // A null exception is recorded as type "null" with no error entry; any failure while
      // building the JSON is logged instead of reported.
      extra.put("type", String.valueOf(exception != null ? exception.type : "null"));
      if (exception != null) {
        extra.put("error", IOUtils.printStackTrace(exception));
      }
      onPlaybackFailed(new JSONObject(extra).toString(), hasPlayback);
    }catch (Throwable throwable){
      Log.printStackTrace(throwable);
    }
  }
  public void onPlaybackFailed(String extra, boolean hasPlayback){

  }
  public void onProgress(ExoPlayer player, int position, int duration) {

  }
  /**
   * Reports progress first, then starts playback unless pausePlayback has cleared playOnResume.
   */
  public void onReady(ExoPlayer player) {
    updateProgress();
    if (playOnResume) {
      player.setPlayWhenReady(true);
    }
  }
  public void onBuffering(ExoPlayer player) {

  }
  /**
   * Called both at the natural end and after an error; releasePlayer's flag keeps repeated calls
   * from releasing twice.
   */
  public void onEnded(ExoPlayer player) {
    updateProgress();
    releasePlayer();
    if (playerView!=null){
      playerView.setVisibility(View.GONE);
      playerView.removeCallbacks(progressRunnable);
    }
  }
  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    switch (playbackState) {
      case ExoPlayer.STATE_IDLE:
        onIdle(player);
        break;
      case ExoPlayer.STATE_BUFFERING:
        onBuffering(player);
        break;
      case ExoPlayer.STATE_ENDED:
        onEnded(player);
        break;
      case ExoPlayer.STATE_READY:
        onReady(player);
        break;
      default:
        break;
    }
  }
  /**
   * Clears playOnResume even when no player exists, so a later onReady will not auto-start; an
   * ended player is left alone.
   */
  public void pausePlayback() {
    if (this.released) return;
    playOnResume = false;
    if (getPlayer() != null) {
      if (getPlayer().getPlaybackState() != ExoPlayer.STATE_ENDED) {
        getPlayer().setPlayWhenReady(false);
      }
    }
  }

  /**
   * Refused after pauseAndDisableResume or release; otherwise restores auto-start and refreshes
   * progress before playing.
   */
  public void resumePlayback() {
    if (!this.resumeAllowed) return;
    if (this.released) return;
    playOnResume = true;
    updateProgress();
    if (getPlayer() != null) {
      if (getPlayer().getPlaybackState() != ExoPlayer.STATE_ENDED) {
        getPlayer().setPlayWhenReady(true);
      }
    }
  }
  @Override
  public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    updateProgress();
  }
  @Override
  public void onPositionDiscontinuity(int reason) {
    updateProgress();
  }
  /**
   * The flag is set before release, so later calls, including from onDestroy, return at once.
   */
  public void releasePlayer() {
    if (this.released) return;
    this.released = true;
    if (player != null) {
      player.release();
    }
  }
  /**
   * Removing the pending progressRunnable means no queued updateProgress runs after the activity
   * is destroyed.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    releasePlayer();
    if (playerView != null) {
      playerView.removeCallbacks(progressRunnable);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    resumePlayback();
  }

  @Override
  public void onPause() {
    super.onPause();
    pausePlayback();
  }
}
