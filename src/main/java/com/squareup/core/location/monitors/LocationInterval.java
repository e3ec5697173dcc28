package com.squareup.core.location.monitors;

import java.util.concurrent.TimeUnit;

/** How often a location monitor asks for a new location. */
public enum LocationInterval {
  /** While a screen needs a fresh location. */
  FREQUENT(TimeUnit.SECONDS.toMillis(10)),
  /** The rest of the time. */
  STANDARD(TimeUnit.MINUTES.toMillis(5));

  private final long intervalMillis;

  LocationInterval(long intervalMillis) {
    this.intervalMillis = intervalMillis;
  }

  /** The shortest time between two location updates, in milliseconds. */
  public long interval() {
    return intervalMillis;
  }
}
