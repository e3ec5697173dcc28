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
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;

import io.reactivex.Observable;

import java.util.Objects;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.timber.log.Timber;

/**
 * Uses the GPS, network and passive location providers to obtain continuous location updates.
 * After {@link #pause()}, updates keep running for {@link #GRACE_PERIOD} before being removed.
 */
public class AndroidGeoLocationMonitor extends BaseLocationMonitor implements ContinuousLocationMonitor {
  // -- Config constants (time in millis).
  private static final long GRACE_PERIOD = 5_000L;   // 5 secs

  // -- Dependencies.
  private final MainThread mainThread;

  // -- Local state.
  private final PublishRelay<Location> onLocation = PublishRelay.create();
  /**
   * Incremented on every start() and never reset; pause() snapshots it so a delayed stop can tell
   * whether start() ran in between.
   */
  private int starts = 0;
  /**
   * True from forceStart() until removeUpdates(); it stays true during the pause grace period.
   */
  private boolean running = false;
  private LocationInterval locationInterval;

  @Inject
  public AndroidGeoLocationMonitor(Application application,
      LocationManager locationManager,
      MainThread mainThread,
      LocationComparer locationComparer,
      Analytics analytics,
      Clock clock,
      @Main ThreadEnforcer threadEnforcer) {
    super(application,
        new GpsProvider(application,
            locationManager,
            analytics,
            clock,
            threadEnforcer),
        new SimpleLocationProvider(application, locationManager, LocationManager.NETWORK_PROVIDER),
        new SimpleLocationProvider(application, locationManager, LocationManager.PASSIVE_PROVIDER),
        locationManager,
        locationComparer);
    this.mainThread = mainThread;
    this.locationInterval = LocationInterval.STANDARD;
  }

  @Override
  public void setInterval(LocationInterval interval) {
    // Reference comparison; setting the same interval again does not re-register with the location
    // providers.
    if (this.locationInterval == interval) {
      return; // Nothing to do.
    }

    // Checked after the equality test, so null is rejected only when the current interval is
    // non-null.
    Objects.requireNonNull(interval, "interval");

    Timber.d("changing location interval to %d", interval.interval());
    this.locationInterval = interval;
    // Re-requests updates so the new minimum time from getMinTime() takes effect; when stopped, it
    // is only stored for the next start().
    if (running) {
      forceStart(); // Update while running
    }
  }

  /**
   * Register with {@link LocationManager} for location updates.
   */
  @Override
  public void start() {
    // Counted even when already running, so a start() during a pending pause cancels that pause's
    // removal.
    starts++;
    if (running) return; // Nothing to do.
    forceStart();
  }

  /**
   * Requests updates regardless of the running flag; used both for the first start and to
   * re-register after an interval change.
   */
  private void forceStart() {
    requestLocationUpdates();
    running = true;
  }

  /**
   * Whether location updates are currently requested.
   */
  @Override
  public boolean isRunning() {
    return running;
  }

  /**
   * Stop listening to location events after a grace period, unless started again meanwhile.
   */
  @Override
  public void pause() {
    if (!running) return; // Nothing to do.
    // Example: starts is 3 here; if start() runs within the grace period it becomes 4 and the
    // delayed removal is skipped.
    final int fStarts = starts;

    Runnable endUpdates = () -> {
      // Since fStarts was saved before we requested the delay here, if fStarts != starts
      // then someone has started location listening instead and we should do nothing here.
      if (starts == fStarts) {
        Timber.d("activity that requires location is no longer visible, killing updates.");
        removeUpdates();
      }
    };

    // Two pauses in a row with no start between both schedule removals; the second one simply
    // finds updates already removed.
    mainThread.executeDelayed(endUpdates, GRACE_PERIOD);
  }

  @Override
  protected long getMinTime() {
    // Used as the minimum time between updates, so changing the interval only matters after
    // forceStart().
    return locationInterval.interval();
  }

  @Override
  protected boolean isSingleShot() {
    // Continuous monitor: updates keep coming until removeUpdates().
    return false;
  }

  @Override
  protected void notifyLocationChanged(Location location) {
    // PublishRelay has no replay, so subscribers only see locations delivered after they
    // subscribe.
    onLocation.accept(location);
  }

  @Override
  public Observable<Location> onLocation() {
    return onLocation;
  }

  @Override
  protected void removeUpdates() {
    super.removeUpdates();
    // Cleared after the base removal so isRunning() stays true until updates are actually removed.
    running = false;
  }

  @Override
  public void onEnterScope(MortarScope scope) {
  }

  @Override
  public void onExitScope() {
  }

}
