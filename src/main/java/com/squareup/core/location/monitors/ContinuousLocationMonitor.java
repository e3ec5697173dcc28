package com.squareup.core.location.monitors;

import android.location.Location;

import io.reactivex.Observable;

import shadow.mortar.Scoped;

/**
 * {@link LocationMonitor} that provides a location observable that will emit
 * changes to the location until paused.
 *
 * <p> Calling {@link #setInterval} will set the polling interval.
 *
 * <p>To pause and resume polling use {@link #start()} and {@link #pause()}
 */
public interface ContinuousLocationMonitor extends LocationMonitor, Scoped {

  /**
   * Maximum age in millis of a location that is used. The default is 100 days.
   */
  final long MAX_LOCATION_AGE = 1000L * 60 * 60 * 24 * 100;

  /**
   * Start polling for location.
   */
  void start();

  /**
   * Pause and unregister location listening.
   *
   * @see #start()
   */
  void pause();

  /**
   * Subscribe to location updates.
   */
  Observable<Location> onLocation();

  /**
   * Set the interval of the location request.
   */
  void setInterval(LocationInterval interval);

  /**
   * Check if request is started/running.
   */
  boolean isRunning();
}
