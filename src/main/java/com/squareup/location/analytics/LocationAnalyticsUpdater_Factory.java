/*
 * Dagger factory for LocationAnalyticsUpdater. It pairs the continuous location monitor with the
 * analytics sink, and the location updates come from the monitor bound elsewhere.
 */
package com.squareup.location.analytics;

import com.squareup.analytics.Analytics;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationAnalyticsUpdater_Factory implements Factory<LocationAnalyticsUpdater> {
  private final Provider<ContinuousLocationMonitor> continuousLocationMonitorProvider;

  private final Provider<Analytics> analyticsProvider;

  public LocationAnalyticsUpdater_Factory(
      Provider<ContinuousLocationMonitor> continuousLocationMonitorProvider,
      Provider<Analytics> analyticsProvider) {
    this.continuousLocationMonitorProvider = continuousLocationMonitorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LocationAnalyticsUpdater get() {
    // Resolves both providers on each call and returns a new updater every time.
    return newInstance(continuousLocationMonitorProvider.get(), analyticsProvider.get());
  }

  public static LocationAnalyticsUpdater_Factory create(
      Provider<ContinuousLocationMonitor> continuousLocationMonitorProvider,
      Provider<Analytics> analyticsProvider) {
    return new LocationAnalyticsUpdater_Factory(continuousLocationMonitorProvider, analyticsProvider);
  }

  /**
   * Static constructor entry that bypasses the providers. It is useful when the monitor and
   * analytics instances are already at hand.
   */
  public static LocationAnalyticsUpdater newInstance(
      ContinuousLocationMonitor continuousLocationMonitor, Analytics analytics) {
    return new LocationAnalyticsUpdater(continuousLocationMonitor, analytics);
  }
}
