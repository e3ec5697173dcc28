/*
 * Builds LocaleChangedNotifier instances for Dagger: get() pulls an Application and a Scheduler
 * from the stored providers and hands them to the constructor, while the static create and
 * newInstance helpers build the factory or the notifier directly.
 */
package com.squareup.locale;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class LocaleChangedNotifier_Factory implements Factory<LocaleChangedNotifier> {
  private final Provider<Application> applicationProvider;

  private final Provider<Scheduler> schedulerProvider;

  public LocaleChangedNotifier_Factory(Provider<Application> applicationProvider, Provider<Scheduler> schedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public LocaleChangedNotifier get() {
    // Both providers are asked again on every call, so whether the same application or scheduler
    // comes back depends on how they are scoped.
    return new LocaleChangedNotifier(applicationProvider.get(), schedulerProvider.get());
  }

  public static LocaleChangedNotifier_Factory create(Provider<Application> applicationProvider, Provider<Scheduler> schedulerProvider) {
    return new LocaleChangedNotifier_Factory(applicationProvider, schedulerProvider);
  }

  public static LocaleChangedNotifier newInstance(Application application, Scheduler scheduler) {
    return new LocaleChangedNotifier(application, scheduler);
  }
}
