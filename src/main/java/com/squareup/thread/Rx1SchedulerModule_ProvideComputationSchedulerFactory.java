/*
 * Supplies Dagger with the rx.Scheduler that
 * Rx1SchedulerModule.INSTANCE.provideComputationScheduler returns. The factory has no inputs, so
 * create() hands out one shared factory, while each get() asks the module again. A null result
 * throws NullPointerException.
 */
package com.squareup.thread;

import rx.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Rx1SchedulerModule_ProvideComputationSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideComputationScheduler();
  }

  public static Rx1SchedulerModule_ProvideComputationSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideComputationScheduler() {
    return Preconditions.checkNotNull(Rx1SchedulerModule.INSTANCE.provideComputationScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM builds INSTANCE when create() first touches this holder class, so every caller shares
   * that one factory.
   */
  private static final class InstanceHolder {
    private static final Rx1SchedulerModule_ProvideComputationSchedulerFactory INSTANCE = new Rx1SchedulerModule_ProvideComputationSchedulerFactory();
  }
}
