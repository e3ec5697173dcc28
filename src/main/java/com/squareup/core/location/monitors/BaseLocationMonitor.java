/*
 * Tracks the best known device location from gps, network, passive and fused sources on behalf of
 * LocationMonitor subclasses. requestLocationUpdates registers one shared internal listener with
 * the three LocationProviders. Each fix that listener receives is stored as the latest for its
 * provider, and the LocationComparer then picks the best among the current location and those four
 * latest fixes. A non-null result becomes currentLocation and is passed to the subclass through
 * notifyLocationChanged; when the subclass is single-shot, all updates are stopped first.
 * Permission, location mode and provider availability are read from the system settings and the
 * LocationManager.
 */
package com.squareup.core.location.monitors;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.squareup.core.location.Locations;
import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.core.location.providers.LocationProvider;
import com.squareup.logging.RemoteLog;
import com.squareup.systempermissions.SystemPermission;

import shadow.timber.log.Timber;

/**
 * Basic implementation of {@link LocationMonitor}
 */
public abstract class BaseLocationMonitor implements LocationMonitor {

  private static final String FUSED_PROVIDER = "fused";

  protected final Context context;

  protected final LocationProvider gpsProvider;
  protected final LocationProvider networkProvider;
  protected final LocationProvider passiveProvider;
  protected final LocationManager locationManager;
  protected final LocationComparer locationComparer;

  /**
   * Latest fix for each provider. Each is replaced only by a newer fix from that same provider,
   * and all of them stay candidates for the comparer.
   */
  private Location lastGps;
  private Location lastNetwork;
  private Location lastPassive;
  private Location lastFused;

  protected final LocationListener internalListener;

  /**
   * Best location chosen so far. It is returned by getBestLastKnownLocation and fed back into the
   * comparer on each new fix.
   */
  protected Location currentLocation;

  public BaseLocationMonitor(Context context, LocationProvider gpsProvider,
      LocationProvider networkProvider, LocationProvider passiveProvider,
      LocationManager locationManager, LocationComparer locationComparer) {
    this.context = context;
    this.gpsProvider = gpsProvider;
    this.networkProvider = networkProvider;
    this.passiveProvider = passiveProvider;
    this.locationManager = locationManager;
    this.locationComparer = locationComparer;

    this.internalListener = new InternalLocationListener();
    this.currentLocation = this.getBestLastKnownLocation();
  }

  @Override public boolean hasPermission() {
    return SystemPermission.LOCATION.hasPermission(context);
  }

  /**
   * Any mode other than LOCATION_MODE_OFF counts as enabled; a missing setting is logged and
   * reported as disabled.
   */
  @Override public boolean isEnabled() {
    try {
      return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE)
          != Settings.Secure.LOCATION_MODE_OFF;
    } catch (Settings.SettingNotFoundException unexpected) {
      RemoteLog.w(unexpected, "Could not find location settings");
      return false;
    }
  }

  @Override public boolean isNetworkEnabled() {
    try {
      return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    } catch (IllegalArgumentException exception) {
      // The provider may not exist on this device
      return false;
    }
  }

  @Override public boolean isGpsEnabled() {
    try {
      return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } catch (IllegalArgumentException exception) {
      // The provider may not exist on this device
      return false;
    }
  }

  @Override public Location getBestLastKnownLocation() {
    return currentLocation;
  }

  /**
   * All three providers share one listener and the min time from getMinTime, which is 60000 ms
   * (one minute) by default.
   */
  protected void requestLocationUpdates() {
    Timber.d("Requesting location updates from network and gps");
    long time = getMinTime();
    networkProvider.requestLocationUpdate(internalListener, time);
    gpsProvider.requestLocationUpdate(internalListener, time);
    passiveProvider.requestLocationUpdate(internalListener, time);
  }

  protected void removeUpdates() {
    Timber.d("Stopping location updates until requested again");
    // Do not allow removing the listener if we don't have the location permission
    if (hasPermission()) {
      locationManager.removeUpdates(internalListener);
    }

    // Provider-level unregistering runs whether or not the permission is held.
    gpsProvider.removeUpdates();
    networkProvider.removeUpdates();
    passiveProvider.removeUpdates();
  }

  /**
   * Subclasses may override this to change the interval passed to each provider.
   */
  protected long getMinTime() {
    return 60000L;
  }

  protected abstract boolean isSingleShot();

  protected abstract void notifyLocationChanged(Location location);

  private class InternalLocationListener implements LocationListener {

    @Override public void onLocationChanged(Location location) {
      Timber.d("received location: %s", Locations.getLocationString(location));

      String provider = location.getProvider();
      // A fix with a null provider is stored nowhere but still triggers the best-location
      // comparison below. A fix from an unrecognised provider is logged and dropped without
      // changing currentLocation.
      if (provider != null) {
        switch (provider) {
          case LocationManager.PASSIVE_PROVIDER:
            lastPassive = location;
            break;
          case LocationManager.GPS_PROVIDER:
            lastGps = location;
            break;
          case LocationManager.NETWORK_PROVIDER:
            lastNetwork = location;
            break;
          case FUSED_PROVIDER:
            lastFused = location;
            break;
          default:
            RemoteLog.w(
                new IllegalArgumentException("Location from unknown provider: " + provider));
            return;
        }
      }

      // Passing currentLocation as a candidate lets the comparer keep the previous best when none
      // of the stored fixes beats it.
      currentLocation =
          locationComparer.getBestLocation(currentLocation, lastGps, lastNetwork, lastPassive,
              lastFused);

      if (currentLocation != null) {
        // A single-shot monitor stops requesting further fixes before it notifies the subclass of
        // the first usable one.
        if (isSingleShot()) {
          removeUpdates();
        }
        notifyLocationChanged(currentLocation);
      }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle
        extras) {
      // Any status other than the two unavailable constants is logged as Available.
      Timber.d("status changed: %s for provider %s",
          status == android.location.LocationProvider.TEMPORARILY_UNAVAILABLE ? "Temporarily Unavailable"
              : status == android.location.LocationProvider.OUT_OF_SERVICE ? "Out of Service" : "Available",
          provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
      Timber.d("onProviderEnabled: %s", provider);
    }

    @Override public void onProviderDisabled(String provider) {
      Timber.d("onProviderDisabled: %s", provider);
    }
  }
}
