/*
 * Builds ClientSettingsCache objects for Dagger from five providers, one per constructor argument,
 * each read when get() runs. The static create() builds the factory. The static newInstance()
 * builds the cache straight from plain values, so component code can skip the providers.
 */
package com.squareup.api;

import android.app.Application;
import com.squareup.util.Clock;
import rx.Scheduler;
import shadow.com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory: each get() builds a new cache over the same folder; the component keeps one. */
public final class ClientSettingsCache_Factory implements Factory<ClientSettingsCache> {
  private final Provider<Application> applicationProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<Clock> clockProvider;
  /**
   * Both scheduler providers share one type and carry no qualifier here, so only their position
   * tells them apart: main comes fourth and file comes fifth. If they were swapped, the cache's
   * file reads would run on the main thread and be delivered on the file thread.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> fileSchedulerProvider;

  public ClientSettingsCache_Factory(Provider<Application> applicationProvider, Provider<Gson> gsonProvider, Provider<Clock> clockProvider, Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> fileSchedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
    this.clockProvider = clockProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.fileSchedulerProvider = fileSchedulerProvider;
  }

  /**
   * Arguments go to newInstance in the cache constructor's order. A change to that constructor
   * must be matched here, in the fields, in create() and in newInstance().
   */
  @Override public ClientSettingsCache get() {
    return newInstance(applicationProvider.get(), gsonProvider.get(), clockProvider.get(), mainSchedulerProvider.get(), fileSchedulerProvider.get());
  }

  public static ClientSettingsCache_Factory create(Provider<Application> applicationProvider, Provider<Gson> gsonProvider, Provider<Clock> clockProvider, Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> fileSchedulerProvider) {
    return new ClientSettingsCache_Factory(applicationProvider, gsonProvider, clockProvider, mainSchedulerProvider, fileSchedulerProvider);
  }

  public static ClientSettingsCache newInstance(Application application, Gson gson, Clock clock, Scheduler mainScheduler, Scheduler fileScheduler) {
    return new ClientSettingsCache(application, gson, clock, mainScheduler, fileScheduler);
  }
}
