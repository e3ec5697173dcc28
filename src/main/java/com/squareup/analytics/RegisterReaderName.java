package com.squareup.analytics;

/**
 * Card reader events logged through {@link Analytics#logReaderEvent}. Each constant carries the name
 * it is reported under; constants are added as the code that logs them is built.
 */
public enum RegisterReaderName {
  ;

  public final String value;

  RegisterReaderName(String value) {
    this.value = value;
  }
}
