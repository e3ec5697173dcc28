/*
 * Exposes one named LocationManager provider as a LocationProvider, checking availability and
 * location permission first and turning missing access into a null location or a silent no-op.
 */
package com.squareup.core.location.providers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.squareup.logging.RemoteLog;
import com.squareup.systempermissions.SystemPermission;

public class SimpleLocationProvider implements LocationProvider {

  private final boolean available;
  private final Context context;
  private final String type;
  private final LocationManager locationManager;

  public SimpleLocationProvider(Context context, LocationManager locationManager, String type) {
    this.context = context;
    this.locationManager = locationManager;
    this.type = type;
    // Availability is fixed at construction from the provider list at that moment.
    available = locationManager.getAllProviders().contains(type);
  }

  @Override public Location getLastKnownLocation() {
    return available && SystemPermission.LOCATION.hasPermission(context)
        ? locationManager.getLastKnownLocation(type)
        : null;
  }

  @Override public void requestLocationUpdate(LocationListener listener, long minTimeMillis) {
    // Passes 0 meters, so updates are limited by time only.
    requestLocationUpdate(listener, minTimeMillis, 0);
  }

  @Override
  public void requestLocationUpdate(LocationListener listener, long minTimeMillis, float minDistanceMeters) {
    if (!available || !SystemPermission.LOCATION.hasPermission(context)) {
      return;
    }
    try {
      // A SecurityException here is logged remotely and swallowed, so the caller gets neither
      // updates nor an error.
      locationManager.requestLocationUpdates(type, minTimeMillis, minDistanceMeters, listener);
    } catch (SecurityException e) {
      // https://code.google.com/p/android/issues/detail?id=22036
      RemoteLog.w(e,
          "Caught and ignored bogus SecurityException. See https://code.google.com/p/android/issues/detail?id=22036");
    }
  }

  /**
   * Does nothing, so a listener registered through this class stays registered with the manager.
   */
  @Override public void removeUpdates() {
    // Not implemented.
  }
}
