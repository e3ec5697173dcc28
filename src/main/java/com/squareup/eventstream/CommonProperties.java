package com.squareup.eventstream;

/** Key-value properties added to every event logged after they are set. */
public interface CommonProperties {
  /** Adds {@code key} with {@code value} to the events that follow, replacing an earlier value. */
  void setCommonProperty(String key, String value);

  /** Stops adding {@code key} to the events that follow. */
  void clearCommonProperty(String key);
}
