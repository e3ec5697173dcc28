/*
 * Dagger factory that builds AndroidGeoLocationMonitor from seven injected providers. The instance
 * `create` returns resolves each provider and calls the constructor only when `get` is called.
 * `newInstance` lets callers pass ready-made dependencies and skip the providers.
 */
package com.squareup.location;

import android.app.Application;
import android.location.LocationManager;

import com.squareup.analytics.Analytics;
import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per constructor parameter, kept in the same order as the monitor's
 * constructor arguments.
 */
public final class AndroidGeoLocationMonitor_Factory implements Factory<AndroidGeoLocationMonitor> {
  private final Provider<Application> applicationProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<LocationComparer> comparerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ThreadEnforcer> enforcerProvider;

  public AndroidGeoLocationMonitor_Factory(Provider<Application> applicationProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<LocationComparer> comparerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Clock> clockProvider, Provider<ThreadEnforcer> enforcerProvider) {
    this.applicationProvider = applicationProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.comparerProvider = comparerProvider;
    this.analyticsProvider = analyticsProvider;
    this.clockProvider = clockProvider;
    this.enforcerProvider = enforcerProvider;
  }

  /**
   * Each call resolves every provider again and constructs a new monitor, so any single-instance
   * scoping has to come from outside this factory.
   */
  @Override public AndroidGeoLocationMonitor get() {
    return newInstance(applicationProvider.get(), locationManagerProvider.get(),
        mainThreadProvider.get(), comparerProvider.get(), analyticsProvider.get(),
        clockProvider.get(), enforcerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved or constructed until `get` is called.
   */
  public static AndroidGeoLocationMonitor_Factory create(
      Provider<Application> applicationProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<LocationComparer> comparerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Clock> clockProvider, Provider<ThreadEnforcer> enforcerProvider) {
    return new AndroidGeoLocationMonitor_Factory(applicationProvider, locationManagerProvider,
            mainThreadProvider, comparerProvider, analyticsProvider, clockProvider,
            enforcerProvider);
  }

  /**
   * Arguments are forwarded positionally to the constructor. Reordering parameters here or there
   * must be done in both places, because several are differently typed but an out-of-order edit
   * would fail to compile only if the types clash.
   */
  public static AndroidGeoLocationMonitor newInstance(
      Application application,
      LocationManager locationManager,
      MainThread mainThread,
      LocationComparer locationComparer,
      Analytics analytics,
      Clock clock,
      ThreadEnforcer threadEnforcer) {
    return new AndroidGeoLocationMonitor(application, locationManager, mainThread, locationComparer,
        analytics, clock, threadEnforcer);
  }
}
