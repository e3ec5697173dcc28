/*
 * Produces RealLocationMonitor for Dagger from six providers: get() resolves each one and calls
 * the constructor, which assembles the GPS, network and passive location providers itself, while
 * create and newInstance offer the same construction from providers or from ready values.
 */
package com.squareup.location;

import android.app.Application;
import android.location.LocationManager;

import com.squareup.analytics.Analytics;
import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.util.Clock;
import com.squareup.util.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealLocationMonitor_Factory implements Factory<RealLocationMonitor> {
  /**
   * Supplies the Application that the monitor passes to its base class and to each location
   * provider it creates.
   */
  private final Provider<Application> contextProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<LocationComparer> locationComparerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Clock> clockProvider;

  public RealLocationMonitor_Factory(Provider<Application> contextProvider,
      Provider<LocationManager> locationManagerProvider, Provider<MainThread> mainThreadProvider,
      Provider<LocationComparer> locationComparerProvider, Provider<Analytics> analyticsProvider,
      Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.locationComparerProvider = locationComparerProvider;
    this.analyticsProvider = analyticsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public RealLocationMonitor get() {
    // Argument order must match the constructor: application, location manager, main thread,
    // comparer, analytics, clock. This factory caches nothing, so each get() constructs a fresh
    // monitor.
    return new RealLocationMonitor(contextProvider.get(), locationManagerProvider.get(), mainThreadProvider.get(), locationComparerProvider.get(), analyticsProvider.get(), clockProvider.get());
  }

  public static RealLocationMonitor_Factory create(Provider<Application> contextProvider,
      Provider<LocationManager> locationManagerProvider, Provider<MainThread> mainThreadProvider,
      Provider<LocationComparer> locationComparerProvider, Provider<Analytics> analyticsProvider,
      Provider<Clock> clockProvider) {
    return new RealLocationMonitor_Factory(contextProvider, locationManagerProvider, mainThreadProvider, locationComparerProvider, analyticsProvider, clockProvider);
  }

  /**
   * The parameter named locationManagerProvider here is a plain LocationManager, not a Provider,
   * and goes straight to the constructor.
   */
  public static RealLocationMonitor newInstance(Application app,
      LocationManager locationManagerProvider, MainThread mainThread, LocationComparer comparer,
      Analytics analytics, Clock clock) {
    return new RealLocationMonitor(app, locationManagerProvider, mainThread, comparer, analytics, clock);
  }
}
