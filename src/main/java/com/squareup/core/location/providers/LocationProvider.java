package com.squareup.core.location.providers;

import android.location.Location;
import android.location.LocationListener;

/** One source of locations (GPS, network, passive) that a location monitor polls. */
public interface LocationProvider {
  /** The last location this source knows, or null. */
  Location getLastKnownLocation();

  void requestLocationUpdate(LocationListener listener, long minTimeMillis);

  void requestLocationUpdate(LocationListener listener, long minTimeMillis, float minDistanceMeters);

  /** Stops the updates requested from this source. */
  void removeUpdates();
}
