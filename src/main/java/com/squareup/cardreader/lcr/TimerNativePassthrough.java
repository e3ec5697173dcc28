package com.squareup.cardreader.lcr;

/** Implementation that forwards every call unchanged to the static TimerNative methods. */
public class TimerNativePassthrough implements TimerNativeInterface {
  public TimerNativePassthrough() { }

  @Override
  public SWIGTYPE_p_crs_timer_api_t initialize_timer_api(Object callback_context) {
    return TimerNative.initialize_timer_api(callback_context);
  }

  @Override
  public void on_timer_expired(long methodPtr, long contextPtr, long timerId) {
    TimerNative.on_timer_expired(methodPtr, contextPtr, timerId);
  }
}
