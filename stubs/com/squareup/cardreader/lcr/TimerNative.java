package com.squareup.cardreader.lcr;

/**
 * Stand-in for the timer api of the native card reader library (LCR, a C library of the reader's
 * maker loaded through JNI, not to be had here). The timer api is a handle in {@link NativeMemory}
 * that keeps the Java timer (the callback context) it was made with. A timer's method is a handle
 * too: when it holds a Runnable under "method", its expiry runs it, and each expiry is counted on
 * the context handle ("expired") with the last timer id ("last_timer_id").
 */
public class TimerNative {
  public static SWIGTYPE_p_crs_timer_api_t initialize_timer_api(Object callback_context) {
    long timerApi = NativeMemory.allocate("crs_timer_api_t");
    NativeMemory.set(timerApi, "callback_context", callback_context);
    return new SWIGTYPE_p_crs_timer_api_t(timerApi, false);
  }

  public static void on_timer_expired(long methodPtr, long contextPtr, long timerId) {
    if (NativeMemory.exists(methodPtr)) {
      Runnable method = NativeMemory.get(methodPtr, "method", null);
      if (method != null) method.run();
    }
    if (NativeMemory.exists(contextPtr)) {
      int expired = NativeMemory.get(contextPtr, "expired", 0);
      NativeMemory.set(contextPtr, "expired", expired + 1);
      NativeMemory.set(contextPtr, "last_timer_id", timerId);
    }
  }
}
