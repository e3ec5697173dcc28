/*
 * Creates InternetStatusMonitor for dependency injection. It stores one provider per constructor
 * argument and resolves all three on each get().
 */
package com.squareup.analytics;

import android.net.ConnectivityManager;

import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternetStatusMonitor_Factory implements Factory<InternetStatusMonitor> {
  private final Provider<ConnectivityManager> managerProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<Clock> clockProvider;

  public InternetStatusMonitor_Factory(
      Provider<ConnectivityManager> managerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Clock> clockProvider) {
    this.managerProvider = managerProvider;
    this.analyticsProvider = analyticsProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Each call builds a new monitor, so cooldown state is not shared between instances from
   * separate calls.
   */
  @Override
  public InternetStatusMonitor get() {
    return newInstance(
        managerProvider.get(), analyticsProvider.get(), clockProvider.get());
  }

  /**
   * Only stores the providers. Resolution happens in get().
   */
  public static InternetStatusMonitor_Factory create(
      Provider<ConnectivityManager> managerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Clock> clockProvider) {
    return new InternetStatusMonitor_Factory(
        managerProvider, analyticsProvider, clockProvider);
  }

  public static InternetStatusMonitor newInstance(
      ConnectivityManager manager, Analytics analytics, Clock clock) {
    return new InternetStatusMonitor(manager, analytics, clock);
  }
}
