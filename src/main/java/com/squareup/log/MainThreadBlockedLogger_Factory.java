/*
 * Supplies MainThreadBlockedLogger instances for Dagger. create wraps the three providers in a new
 * factory, and get resolves analytics, main thread and clock and passes them to newInstance, which
 * calls the constructor. Each get call builds a new logger.
 */
package com.squareup.log;

import com.squareup.analytics.Analytics;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainThreadBlockedLogger_Factory implements Factory<MainThreadBlockedLogger> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<Clock> clockProvider;

  public MainThreadBlockedLogger_Factory(
      Provider<Analytics> analyticsProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<Clock> clockProvider) {
    this.analyticsProvider = analyticsProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public MainThreadBlockedLogger get() {
    // The providers are resolved in constructor order on every call, so two get calls give two
    // separate loggers, each with its own tick state and root scope.
    return newInstance(analyticsProvider.get(), mainThreadProvider.get(), clockProvider.get());
  }

  public static MainThreadBlockedLogger_Factory create(
      Provider<Analytics> analyticsProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<Clock> clockProvider) {
    return new MainThreadBlockedLogger_Factory(analyticsProvider, mainThreadProvider, clockProvider);
  }

  public static MainThreadBlockedLogger newInstance(
      Analytics analytics, MainThread mainThread, Clock clock) {
    return new MainThreadBlockedLogger(analytics, mainThread, clock);
  }
}
