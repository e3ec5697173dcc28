package com.squareup.cardreader.lcr;

/** The calls of the native timer api, so that callers can substitute another implementation. */
public interface TimerNativeInterface {
  SWIGTYPE_p_crs_timer_api_t initialize_timer_api(Object callback_context);

  void on_timer_expired(long methodPtr, long contextPtr, long timerId);
}
