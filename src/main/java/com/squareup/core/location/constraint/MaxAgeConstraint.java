package com.squareup.core.location.constraint;

import android.location.Location;
import com.squareup.util.Clock;

/** Holds for a location taken no longer than {@code maxAgeMillis} ago (by its wall-clock time). */
public class MaxAgeConstraint {
  private final Clock clock;
  private final long maxAgeMillis;

  public MaxAgeConstraint(Clock clock, long maxAgeMillis) {
    this.clock = clock;
    this.maxAgeMillis = maxAgeMillis;
  }

  public boolean isSatisfied(Location location) {
    return clock.getCurrentTimeMillis() - location.getTime() <= maxAgeMillis;
  }
}
