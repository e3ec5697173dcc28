package com.squareup.analytics;

/** Timings logged on the TIMING stream; each constant carries the name it is reported under. */
public enum RegisterTimingName {
  MAIN_THREAD_BLOCKED("Main Thread Blocked"),
  SERVER_CALL("Server Call");

  public final String value;

  RegisterTimingName(String value) {
    this.value = value;
  }
}
