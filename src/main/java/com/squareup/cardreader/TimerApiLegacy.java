package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SWIGTYPE_p_crs_timer_api_t;
import com.squareup.cardreader.lcr.TimerNativeInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The legacy stack's timer api: the native library's timers that a card reader is made on. The
 * library asks it to start and stop them; an expired timer is handed back to the library.
 */
public class TimerApiLegacy implements TimerApi {
  public static class TimerConfig {
    public final SWIGTYPE_p_crs_timer_api_t timer;

    public TimerConfig(SWIGTYPE_p_crs_timer_api_t timer) {
      this.timer = timer;
    }
  }

  private final TimerNativeInterface timerNative;
  private final Executor eventExecutor;
  /** One daemon thread for the timers of all readers: it only hands expired timers on. */
  private static final Timer timer = new Timer("Sq-lcr_timer", true);
  private final Map<Long, TimerTask> timers = new HashMap<>();
  private long timerIdCounter = 0;

  /** Expired timers are handed back to the native library on the timer's own thread. */
  public TimerApiLegacy(TimerNativeInterface timerNative) {
    this.timerNative = timerNative;
    this.eventExecutor = Runnable::run;
  }

  /** As LcrModule makes it: expired timers are handed back on the native library's executor. */
  public TimerApiLegacy(ExecutorService eventExecutor, TimerNativeInterface timerNative) {
    this.timerNative = timerNative;
    this.eventExecutor = eventExecutor;
  }

  /** Makes the native timer api that a new card reader runs its timers on. */
  public TimerConfig initialize() {
    return new TimerConfig(timerNative.initialize_timer_api(this));
  }

  @Override public synchronized long startTimer(int delayInMillis, long methodPtr,
      long contextPtr) {
    final long timerId = ++timerIdCounter;
    TimerTask task = new TimerTask() {
      @Override public void run() {
        eventExecutor.execute(() -> {
          // A timer stopped after it fired but before its turn on the executor stays stopped.
          if (forget(timerId)) {
            timerNative.on_timer_expired(methodPtr, contextPtr, timerId);
          }
        });
      }
    };
    timers.put(timerId, task);
    timer.schedule(task, delayInMillis);
    return timerId;
  }

  @Override public synchronized void stopTimer(long stopTimerId) {
    TimerTask task = timers.remove(stopTimerId);
    if (task != null) {
      task.cancel();
    }
  }

  private synchronized boolean forget(long timerId) {
    return timers.remove(timerId) != null;
  }
}
