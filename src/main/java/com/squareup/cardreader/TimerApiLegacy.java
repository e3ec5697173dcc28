package com.squareup.cardreader;

import com.squareup.cardreader.lcr.SWIGTYPE_p_crs_timer_api_t;
import com.squareup.cardreader.lcr.TimerNativeInterface;

import java.util.concurrent.ExecutorService;

/** The legacy stack's timer api: the native library's timers that a card reader is made on. */
public class TimerApiLegacy {
  public static class TimerConfig {
    public final SWIGTYPE_p_crs_timer_api_t timer;

    public TimerConfig(SWIGTYPE_p_crs_timer_api_t timer) {
      this.timer = timer;
    }
  }

  private final TimerNativeInterface timerNative;

  public TimerApiLegacy(TimerNativeInterface timerNative) {
    this.timerNative = timerNative;
  }

  /** As LcrModule makes it. The executor goes unused: the native library runs its timers itself. */
  public TimerApiLegacy(ExecutorService eventExecutor, TimerNativeInterface timerNative) {
    this(timerNative);
  }

  /** Makes the native timer api that a new card reader runs its timers on. */
  public TimerConfig initialize() {
    return new TimerConfig(timerNative.initialize_timer_api(this));
  }
}
