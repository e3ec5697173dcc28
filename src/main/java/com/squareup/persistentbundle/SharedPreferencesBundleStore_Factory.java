/*
 * Dagger factory for SharedPreferencesBundleStore that holds one provider per constructor
 * argument. Each get() reads every provider once and builds a new store, so each call also runs
 * the store's constructor. That constructor opens the preferences file and may clear it after a
 * version change.
 */
package com.squareup.persistentbundle;

import android.app.Application;

import com.squareup.analytics.Analytics;
import com.squareup.log.OhSnapLogger;
import com.squareup.settings.server.Features;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class SharedPreferencesBundleStore_Factory
    implements Factory<SharedPreferencesBundleStore> {
  /**
   * Providers are held rather than values, so each get() receives whatever the bindings supply at
   * that moment.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Executor> fileThreadExecutorProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<Clock> clockProvider;

  /**
   * get() unboxes this Integer into the constructor's int, so the provider must not return null.
   */
  private final Provider<Integer> appVersionCodeProvider;

  public SharedPreferencesBundleStore_Factory(
      Provider<Application> applicationProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Executor> fileThreadExecutorProvider,
      Provider<Features> featuresProvider,
      Provider<Clock> clockProvider,
      Provider<Integer> appVersionCodeProvider) {
    this.applicationProvider = applicationProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.fileThreadExecutorProvider = fileThreadExecutorProvider;
    this.featuresProvider = featuresProvider;
    this.clockProvider = clockProvider;
    this.appVersionCodeProvider = appVersionCodeProvider;
  }

  @Override
  public SharedPreferencesBundleStore get() {
    // Arguments follow the store constructor's order: application, logger, analytics, file
    // executor, features, clock, then version code.
    return newInstance(
        applicationProvider.get(),
        ohSnapLoggerProvider.get(),
        analyticsProvider.get(),
        fileThreadExecutorProvider.get(),
        featuresProvider.get(),
        clockProvider.get(),
        appVersionCodeProvider.get());
  }

  /**
   * Returns a new factory on each call, each wrapping the given providers.
   */
  public static SharedPreferencesBundleStore_Factory create(
      Provider<Application> applicationProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Executor> fileThreadExecutorProvider,
      Provider<Features> featuresProvider,
      Provider<Clock> clockProvider,
      Provider<Integer> appVersionCodeProvider) {
    return new SharedPreferencesBundleStore_Factory(
        applicationProvider,
        ohSnapLoggerProvider,
        analyticsProvider,
        fileThreadExecutorProvider,
        featuresProvider,
        clockProvider,
        appVersionCodeProvider);
  }

  /**
   * Builds a store directly from given values without providers, and still runs the version-code
   * check on construction.
   */
  public static SharedPreferencesBundleStore newInstance(
      Application appContext,
      OhSnapLogger ohSnapLogger,
      Analytics analytics,
      Executor fileThreadExecutor,
      Features features,
      Clock clock,
      int appVersionCode) {
    return new SharedPreferencesBundleStore(
        appContext,
        ohSnapLogger,
        analytics,
        fileThreadExecutor,
        features,
        clock,
        appVersionCode);
  }
}
