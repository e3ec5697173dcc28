/*
 * Supplies Dagger with the rx.Scheduler that Rx1SchedulerModule makes from an Rx1FileScheduler.
 * Each get() pulls the Rx1FileScheduler from its provider and passes it to the static provide
 * method, which throws NullPointerException if the module returns null. Whether the same
 * Rx1FileScheduler comes back each time depends on how that provider is bound.
 */
package com.squareup.thread;

import rx.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Rx1SchedulerModule_ProvideFileThreadSchedulerFactory implements Factory<Scheduler> {
  private final Provider<Rx1FileScheduler> schedulerProvider;

  public Rx1SchedulerModule_ProvideFileThreadSchedulerFactory(Provider<Rx1FileScheduler> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Scheduler get() {
    return provideFileThreadScheduler(schedulerProvider.get());
  }

  public static Rx1SchedulerModule_ProvideFileThreadSchedulerFactory create(Provider<Rx1FileScheduler> schedulerProvider) {
    return new Rx1SchedulerModule_ProvideFileThreadSchedulerFactory(schedulerProvider);
  }

  public static Scheduler provideFileThreadScheduler(Rx1FileScheduler scheduler) {
    return Preconditions.checkNotNull(Rx1SchedulerModule.INSTANCE.provideFileThreadScheduler(scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
