package com.squareup.analytics;

/** A tap that analytics logs under the name it gives. */
public interface EventNamedTap {
  /** The name the tap is reported under. */
  String getName();
}
