/*
 * Wraps the platform GPS provider and corrects fixes whose timestamps run ahead of the device
 * clock. One InternalGpsListener receives both location fixes and, through NMEAEventListener, the
 * latest date parsed from NMEA sentences, holding that date in nmeaTime. When a fix is more than a
 * minute ahead of the clock and a date is pending, the fix time is overwritten with that date, and
 * an analytics event is sent once per instance. Every callback then goes to the external listener
 * stored by requestLocationUpdate, so a request must come before any updates are delivered.
 */
package com.squareup.core.location.providers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.squareup.analytics.Analytics;
import com.squareup.core.location.Locations;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Clock;

import java.util.Calendar;

import shadow.timber.log.Timber;

/**
 * GPS provider, dealing with NMEA time discrepancies and
 * location timestamp auto-manipulation prevention
 */
public class GpsProvider implements LocationProvider {

  /**
   * Computed once at construction from the provider list at that moment; a GPS provider added or
   * removed later is not reflected.
   */
  private final boolean available;
  private final Context context;
  private final LocationManager locationManager;
  private final InternalGpsListener internalListener;
  private final NMEAEventListener nmeaListener;
  /**
   * Replaced by each requestLocationUpdate call; the internal listener forwards to it with no null
   * check, so it must be set before callbacks arrive.
   */
  private LocationListener externalListener;
  private final Analytics analytics;
  private final Clock clock;
  /**
   * Keeps the analytics event to at most one per provider instance, however many future fixes get
   * corrected.
   */
  private boolean loggedInvalidTimestamp = false;

  public GpsProvider(Context context, LocationManager locationManager, Analytics analytics,
      Clock clock, ThreadEnforcer mainThreadThreadEnforcer) {
    this.context = context;
    this.locationManager = locationManager;
    available = locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    internalListener = new InternalGpsListener();
    nmeaListener = new NMEAEventListener(internalListener, mainThreadThreadEnforcer);
    this.analytics = analytics;
    this.clock = clock;
  }

  /**
   * Returns null when GPS is not among the providers or location permission is missing, without
   * querying the manager.
   */
  @Override public Location getLastKnownLocation() {
    return available && SystemPermission.LOCATION.hasPermission(context)
        ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        : null;
  }

  @Override
  public void requestLocationUpdate(LocationListener locationListener, long minTimeMillis) {
    // A minimum distance of 0 means updates are limited by time only.
    requestLocationUpdate(locationListener, minTimeMillis, 0);
  }

  @Override public void requestLocationUpdate(LocationListener locationListener, long minTimeMillis,
      float minDistanceMeters) {
    // Unavailability and missing permission return silently before the null check, so a null
    // listener is only rejected when updates would really be registered.
    if (!available || !SystemPermission.LOCATION.hasPermission(context)) {
      return;
    }
    if (locationListener == null) {
      throw new NullPointerException("externalListener must not be null!");
    }
    this.externalListener = locationListener;
    // The NMEA parser is registered alongside the location request so that parsed dates reach the
    // same internal listener that corrects the fixes.
    LocationManagerKt.addNmeaListener(locationManager, nmeaListener);
    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
        minTimeMillis, minDistanceMeters, internalListener);
  }

  @Override public void removeUpdates() {
    // Unlike the request methods, this checks only permission and not availability, and the stored
    // external listener is left in place.
    if (!SystemPermission.LOCATION.hasPermission(context)) {
      return;
    }
    LocationManagerKt.removeNmeaListener(locationManager, nmeaListener);
    locationManager.removeUpdates(internalListener);
  }

  private class InternalGpsListener
      implements LocationListener, NMEAEventListener.Listener {

    /**
     * A fix more than one minute ahead of the device clock
     * is treated as being from the future.
     */
    private static final int FUTURE_THRESHOLD_MS = 60000;

    /**
     * Latest date from an NMEA sentence, or null once it has corrected a fix, so each parsed date
     * corrects at most one fix.
     */
    private Calendar nmeaTime;

    @Override public void onLocationChanged(Location location) {
      Timber.d("GPS location update: %s", Locations.getLocationString(location));
      // If the fix is from the future, replace its time with the last NMEA date.
      if (inTheFuture(location) && nmeaTime != null) {
        Timber.d("GPS fix from the future, adjust to NMEA: %s", nmeaTime.getTime());
        if (!loggedInvalidTimestamp) {
          analytics.logEvent(new WrongLocationTimestampEvent());
          loggedInvalidTimestamp = true;
        }
        // The Location is changed in place, so the external listener sees the corrected time; a
        // future fix with no pending NMEA date is forwarded unchanged.
        location.setTime(nmeaTime.getTimeInMillis());
        nmeaTime = null;
      }
      externalListener.onLocationChanged(location);
    }

    private boolean inTheFuture(Location location) {
      // Compares the fix's wall-clock time in millis with the clock; e.g. a fix at 200000
      // ms against a clock of 130000 ms is 70000 ms ahead, over the 60000 limit.
      return location.getTime() > clock.getCurrentTimeMillis()
          + FUTURE_THRESHOLD_MS;
    }

    /**
     * Called by the NMEA parser for each valid date; a newer date overwrites one not yet used.
     */
    @Override public void gotNMEADate(Calendar nmeaTime) {
      this.nmeaTime = nmeaTime;
    }

    /**
     * The remaining callbacks are passed straight through to the external listener.
     */
    @Override public void onStatusChanged(String provider, int status, Bundle extras) {
      externalListener.onStatusChanged(provider, status, extras);
    }

    @Override public void onProviderEnabled(String provider) {
      externalListener.onProviderEnabled(provider);
    }

    @Override public void onProviderDisabled(String provider) {
      externalListener.onProviderDisabled(provider);
    }
  }

  /**
   * Error-stream event sent through analytics the first time a fix's time is replaced.
   */
  private static class WrongLocationTimestampEvent extends EventStreamEvent {
    private WrongLocationTimestampEvent() {
      super(EventStream.Name.ERROR, "Wrong location timestamp");
    }
  }
}
