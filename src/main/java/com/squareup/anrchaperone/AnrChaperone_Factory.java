/*
 * Builds an AnrChaperone from three providers: a serial executor, a clock and the Application.
 * Every get() pulls a value from each provider and constructs a new AnrChaperone, so nothing is
 * cached in the factory itself.
 */
package com.squareup.anrchaperone;

import android.app.Application;

import com.squareup.thread.executor.SerialExecutor;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnrChaperone_Factory implements Factory<AnrChaperone> {
  private final Provider<SerialExecutor> chaperoneThreadProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<Application> applicationProvider;

  public AnrChaperone_Factory(Provider<SerialExecutor> chaperoneThreadProvider,
      Provider<Clock> clockProvider, Provider<Application> applicationProvider) {
    this.chaperoneThreadProvider = chaperoneThreadProvider;
    this.clockProvider = clockProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AnrChaperone get() {
    // Arguments are fetched in constructor order, executor then clock then application, and each
    // provider is queried again on every call.
    return newInstance(chaperoneThreadProvider.get(), clockProvider.get(), applicationProvider.get());
  }

  public static AnrChaperone_Factory create(Provider<SerialExecutor> chaperoneThreadProvider,
      Provider<Clock> clockProvider, Provider<Application> applicationProvider) {
    return new AnrChaperone_Factory(chaperoneThreadProvider, clockProvider, applicationProvider);
  }

  /**
   * Static entry point that constructs an AnrChaperone directly from ready values, bypassing the
   * providers entirely.
   */
  public static AnrChaperone newInstance(SerialExecutor chaperoneThread, Clock clock,
      Application application) {
    return new AnrChaperone(chaperoneThread, clock, application);
  }
}
