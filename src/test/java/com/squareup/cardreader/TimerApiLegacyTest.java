/*
 * Drives TimerApiLegacy the way the native library would. initialize() hands a callback context to
 * the fake TimerNativeInterface, and the test casts that context to TimerApi. It starts two timers
 * and stops one, then lets the single-thread executor drain, so the fake's on_timer_expired should
 * record only the timer left running.
 */
package com.squareup.cardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.cardreader.lcr.SWIGTYPE_p_crs_timer_api_t;
import com.squareup.cardreader.lcr.TimerNativeInterface;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

/** The native library starts and stops timers on the timer api it was given, as on its own. */
public class TimerApiLegacyTest {
  /**
   * Written from the executor's thread and read by the test thread, hence the copy-on-write list.
   */
  private final List<String> expired = new CopyOnWriteArrayList<>();
  private final ExecutorService lcrExecutor = Executors.newSingleThreadExecutor();
  private Object callbackContext;

  private final TimerNativeInterface timerNative = new TimerNativeInterface() {
    @Override public SWIGTYPE_p_crs_timer_api_t initialize_timer_api(Object callback_context) {
      callbackContext = callback_context;
      return null;
    }

    @Override public void on_timer_expired(long methodPtr, long contextPtr, long timerId) {
      expired.add(methodPtr + "/" + contextPtr + "/" + timerId);
    }
  };

  @After public void stopExecutor() {
    // Also stops the executor when the test fails before reaching its own shutdown.
    lcrExecutor.shutdownNow();
  }

  @Test public void startedTimerExpiresIntoTheLibraryAndStoppedOneDoesNot() throws Exception {
    new TimerApiLegacy(lcrExecutor, timerNative).initialize();
    TimerApi library = (TimerApi) callbackContext;

    long stopped = library.startTimer(50, 3, 4);
    long started = library.startTimer(10, 1, 2);
    library.stopTimer(stopped);

    Thread.sleep(200);
    // Shutting down and awaiting termination lets any expiry already queued finish before the list
    // is read.
    lcrExecutor.shutdown();
    assertTrue(lcrExecutor.awaitTermination(1, TimeUnit.SECONDS));
    assertEquals(List.of("1/2/" + started), expired);
  }
}
