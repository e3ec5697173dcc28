/*
 * Drives an audio player that sends tones to a card reader through AudioTrack, with the native
 * audio backend reached through a recording passthrough. The player gets a finisher that records
 * each one-shot track and its end listener, and a running flag the test can flip. It also gets a
 * single-thread executor for backend calls, and a session wrapping one allocated backend. Each
 * test queues tones, then shuts the executor down and waits for it. That lets every posted backend
 * call run before the recorded calls are compared.
 */
package com.squareup.wavpool.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import com.squareup.cardreader.lcr.AudioBackendNative;
import com.squareup.cardreader.lcr.AudioBackendNativePassthrough;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_audio_t;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Tones for the reader play through AudioTrack one at a time; a looping tone is stopped by the next
 * and the backend hears that its transmission is complete, on the LCR executor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = AndroidAudioPlayerTest.WritingAudioTrack.class)
public class AndroidAudioPlayerTest {
  /** Robolectric's track takes no 16-bit writes; this one takes all it is given, as a device does. */
  @Implements(AudioTrack.class)
  public static class WritingAudioTrack extends ShadowAudioTrack {
    /**
     * Returning sizeInShorts makes the caller see every chunk as written in full.
     */
    @Implementation protected int native_write_short(short[] audioData, int offsetInShorts,
        int sizeInShorts, int format, boolean isBlocking) {
      return sizeInShorts;
    }
  }

  /**
   * Backend calls in the order the passthrough received them; they are appended on the executor
   * thread and read only after it has terminated.
   */
  private final List<String> calls = new ArrayList<>();
  /**
   * One native backend per test instance; the passthrough asserts that every call gets this same
   * handle, the one the session wraps.
   */
  private final SWIGTYPE_p_cr_comms_backend_audio_t backend =
      AudioBackendNative.cr_comms_backend_audio_alloc();
  private final ExecutorService lcrExecutor = Executors.newSingleThreadExecutor();
  /**
   * Read by the player through a supplier; the last test sets it false to show tones wait while
   * audio is not running.
   */
  private boolean running = true;
  /**
   * Filled in step with the next list by the finisher override, so the nth track pairs with the
   * nth end listener and a test can fire a one-shot's end by hand.
   */
  private final List<AudioTrack> oneShots = new ArrayList<>();
  private final List<AudioTrack.OnPlaybackPositionUpdateListener> ends = new ArrayList<>();

  private final AndroidAudioPlayer player = new AndroidAudioPlayer(44100,
      new AudioTrackFinisher(new Handler(Looper.getMainLooper())) {
        @Override public void notifyWhenComplete(int nFrames, AudioTrack track,
            AudioTrack.OnPlaybackPositionUpdateListener listener) {
          // The real completion wiring still runs; the two lists only record what it was given.
          super.notifyWhenComplete(nFrames, track, listener);
          oneShots.add(track);
          ends.add(listener);
        }
      }, () -> running, lcrExecutor,
      () -> new AudioBackendLegacy.Session(backend), null, null,
      new AudioBackendNativePassthrough() {
        @Override public void cr_comms_backend_audio_enable_tx_for_connection(
            SWIGTYPE_p_cr_comms_backend_audio_t audio) {
          assertSame(backend, audio);
          calls.add("enable");
        }

        @Override public void cr_comms_backend_audio_notify_phy_tx_complete(
            SWIGTYPE_p_cr_comms_backend_audio_t audio) {
          assertSame(backend, audio);
          calls.add("complete");
        }
      });

  /**
   * The one-shot tone ends the loop, which gives the first "complete", and stopping gives the
   * second, both after "enable".
   */
  @Test public void nextToneStopsTheLoopAndTellsTheBackend() throws Exception {
    player.enableTransmission();
    player.forwardToReader(true, new short[] {1, -1, 1, -1});
    player.forwardToReader(false, new short[] {5, 5});
    player.stopSendingToReader();
    lcrExecutor.shutdown();
    lcrExecutor.awaitTermination(5, TimeUnit.SECONDS);
    assertEquals(List.of("enable", "complete", "complete"), calls);
  }

  /**
   * The second one-shot waits for the first to end: only one track exists until the first end
   * listener is fired by hand.
   */
  @Test public void aOneShotToneEndsBeforeTheNextStarts() throws Exception {
    player.forwardToReader(false, new short[] {5, 5});
    player.forwardToReader(false, new short[] {7, 7});
    assertEquals(1, oneShots.size());
    // Simulates the end marker of the first track; only then does the second tone get its track.
    ends.get(0).onMarkerReached(oneShots.get(0));
    assertEquals(2, oneShots.size());
    lcrExecutor.shutdown();
    lcrExecutor.awaitTermination(5, TimeUnit.SECONDS);
    // One "complete", for the first tone; the second tone's end is never fired.
    assertEquals(List.of("complete"), calls);
  }

  /**
   * With running false, neither the looping tone nor the stop reaches the backend, so no call is
   * recorded.
   */
  @Test public void tonesWaitWhileAudioIsNotRunning() throws Exception {
    running = false;
    player.forwardToReader(true, new short[] {1, -1});
    player.stopSendingToReader();
    lcrExecutor.shutdown();
    lcrExecutor.awaitTermination(5, TimeUnit.SECONDS);
    assertEquals(List.of(), calls);
  }
}
