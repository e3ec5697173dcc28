package com.squareup.core.location;

import android.location.Location;
import java.util.Locale;

/** Helpers for logging locations. */
public final class Locations {
  private Locations() {
  }

  /** Provider, coordinates, accuracy and time of a location, e.g. "gps 52.52,13.40 ±5.0m @1700". */
  public static String getLocationString(Location location) {
    if (location == null) return "null";
    return String.format(Locale.US, "%s %.5f,%.5f ±%.1fm @%d", location.getProvider(),
        location.getLatitude(), location.getLongitude(), location.getAccuracy(),
        location.getTime());
  }
}
