/*
 * Keeps a continuous location feed from GPS, network and passive providers, switched on by start()
 * and off by pause(), and republishes each fix through the onLocation relay. start() counts calls
 * and requests updates only when not already running. pause() schedules a main-thread check after
 * the grace period and removes updates only if no start() came in between. Changing the interval
 * while running re-requests updates.
 */
package com.squareup.location;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.analytics.Analytics;
import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.core.location.monitors.BaseLocationMonitor;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.core.location.monitors.LocationInterval;
import com.squareup.core.location.providers.GpsProvider;
import com.squareup.core.location.providers.SimpleLocationProvider;
import com.squareup.dagger.AppScope;
import com.squareup.dagger.SingleIn;
import com.squareup.util.Clock;
import com.squareup.util.MainThread;

import io.reactivex.Observable;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.timber.log.Timber;

/**
 * Wraps other LocationProviders to provide a continuous location check that is normally off,
 * but can be turned on via starting/pausing.
 * <p>
 * We use a grace period to delay stopping location updates.
 * </p>
 */
@SingleIn(AppScope.class) public class RealLocationMonitor extends BaseLocationMonitor
    implements ContinuousLocationMonitor {
  // How long to wait before stopping updates unless start() has been called.
  private static final long GRACE_PERIOD = 5000;

  private final MainThread mainThread;
  private final PublishRelay<Location> onLocation = PublishRelay.create();
  /**
   * Incremented on every start() and never reset; pause() compares a snapshot of it with the
   * current value after the grace period to tell whether start() was called in between.
   */
  private int starts = 0;
  private boolean running = false;
  private LocationInterval locationInterval;

  @Inject public RealLocationMonitor(Application app, LocationManager locationManager,
      MainThread mainThread, LocationComparer comparer, Analytics analytics, Clock clock) {
    super(app,
        new GpsProvider(app, locationManager, analytics, clock, mainThread),
        new SimpleLocationProvider(app, locationManager, LocationManager.NETWORK_PROVIDER),
        new SimpleLocationProvider(app, locationManager, LocationManager.PASSIVE_PROVIDER),
        locationManager, comparer);
    this.mainThread = mainThread;
    locationInterval = LocationInterval.STANDARD;
  }

  @Override public void setInterval(LocationInterval locationInterval) {
    if (this.locationInterval == locationInterval) return;
    if (locationInterval == null) throw new NullPointerException("interval");
    Timber.d("changing location interval to %d", locationInterval.interval());
    this.locationInterval = locationInterval;
    // When not running nothing is requested now; the stored interval is simply what getMinTime()
    // returns from then on.
    if (running) {
      forceStart();
    }
  }

  @Override public void start() {
    starts++;

    // starts is counted even when already running, and running stays true through a pending
    // pause(), so a start() during the grace period returns here yet still cancels the removal.
    if (running) return;

    forceStart();
  }

  private void forceStart() {
    requestLocationUpdates();
    running = true;
  }

  @Override public boolean isRunning() {
    return running;
  }

  @Override public void pause() {
    if (!running) return;

    // If nothing new starts in the grace period, give up the location manager
    final int liveStarts = starts;
    // Example: starts is 3 when pause() runs; if start() is called within 5000 ms it becomes 4,
    // the check sees 4 != 3 and updates stay on; otherwise removeUpdates() stops them and clears
    // running.
    mainThread.executeDelayed(() -> {
      if (starts == liveStarts) {
        Timber.d("activity that requires location is no longer visible, killing updates.");
        removeUpdates();
      }
    }, GRACE_PERIOD);
  }

  @Override protected boolean isSingleShot() {
    return false;
  }

  @Override protected long getMinTime() {
    return locationInterval.interval();
  }

  @Override protected void notifyLocationChanged(Location location) {
    onLocation.accept(location);
  }

  @Override public Observable<Location> onLocation() {
    return onLocation;
  }

  @Override public void onEnterScope(MortarScope scope) {
  }

  @Override public void onExitScope() {
  }

  /**
   * Overridden so running is cleared whenever updates are removed, letting a later start() request
   * them again.
   */
  @Override protected void removeUpdates() {
    super.removeUpdates();
    running = false;
  }
}
