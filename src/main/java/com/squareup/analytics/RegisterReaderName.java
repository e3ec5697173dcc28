package com.squareup.analytics;

/**
 * Card reader events logged through {@link Analytics#logReaderEvent}. Each constant carries the name
 * it is reported under; constants are added as the code that logs them is built.
 */
public enum RegisterReaderName {
  HEADSET_INSERTED("Headset Inserted"),
  HEADSET_REMOVED("Headset Removed"),
  SWIPE_SUCCESS("Swipe Success"),
  SWIPE_FAILED("Swipe Failed");

  public final String value;

  RegisterReaderName(String value) {
    this.value = value;
  }
}
