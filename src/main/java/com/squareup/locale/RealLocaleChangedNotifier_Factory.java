/*
 * Builds a RealLocaleChangedNotifier for Dagger from the Application and the main-thread
 * Scheduler. get() resolves both providers on each call and passes them to newInstance(), so every
 * call builds a new notifier.
 */
package com.squareup.locale;

import android.app.Application;
import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealLocaleChangedNotifier_Factory implements Factory<RealLocaleChangedNotifier> {
  private final Provider<Application> contextProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public RealLocaleChangedNotifier_Factory(Provider<Application> contextProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public RealLocaleChangedNotifier get() {
    // The context comes first and the scheduler second, matching the notifier's constructor.
    return newInstance(contextProvider.get(), mainSchedulerProvider.get());
  }

  public static RealLocaleChangedNotifier_Factory create(Provider<Application> contextProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new RealLocaleChangedNotifier_Factory(contextProvider, mainSchedulerProvider);
  }

  public static RealLocaleChangedNotifier newInstance(Application context, Scheduler mainScheduler) {
    return new RealLocaleChangedNotifier(context, mainScheduler);
  }
}
