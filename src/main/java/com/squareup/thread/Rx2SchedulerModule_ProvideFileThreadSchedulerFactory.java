/*
 * Supplies Dagger with the io.reactivex Scheduler that Rx2SchedulerModule makes from an
 * Rx2FileScheduler. Each get() pulls the Rx2FileScheduler from its provider and passes it to the
 * static provide method, which throws NullPointerException if the module returns null. Whether the
 * same Rx2FileScheduler comes back each time depends on how that provider is bound.
 */
package com.squareup.thread;

import io.reactivex.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Rx2SchedulerModule_ProvideFileThreadSchedulerFactory implements Factory<Scheduler> {
  private final Provider<Rx2FileScheduler> schedulerProvider;

  public Rx2SchedulerModule_ProvideFileThreadSchedulerFactory(Provider<Rx2FileScheduler> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Scheduler get() {
    return provideFileThreadScheduler(schedulerProvider.get());
  }

  public static Rx2SchedulerModule_ProvideFileThreadSchedulerFactory create(Provider<Rx2FileScheduler> schedulerProvider) {
    return new Rx2SchedulerModule_ProvideFileThreadSchedulerFactory(schedulerProvider);
  }

  public static Scheduler provideFileThreadScheduler(Rx2FileScheduler scheduler) {
    return Preconditions.checkNotNull(Rx2SchedulerModule.INSTANCE.provideFileThreadScheduler(scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
