package com.squareup.core.location.monitors;

import android.location.Location;

/** Watches the device's location providers and keeps the best location they reported. */
public interface LocationMonitor {
  /** Whether the app holds a location permission. */
  boolean hasPermission();

  /** Whether any location provider is on. */
  boolean isEnabled();

  boolean isNetworkEnabled();

  boolean isGpsEnabled();

  /** The best location reported so far, or null when none came yet. */
  Location getBestLastKnownLocation();
}
