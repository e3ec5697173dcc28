package com.squareup.thread;

import io.reactivex.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Dagger with the io.reactivex Scheduler that
 * Rx2SchedulerModule.INSTANCE.provideComputationScheduler returns. The factory has no inputs, so
 * create() hands out one shared factory, while each get() asks the module again. A null result
 * throws NullPointerException.
 */
public final class Rx2SchedulerModule_ProvideComputationSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideComputationScheduler();
  }

  public static Rx2SchedulerModule_ProvideComputationSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideComputationScheduler() {
    return Preconditions.checkNotNull(Rx2SchedulerModule.INSTANCE.provideComputationScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM builds INSTANCE when create() first touches this holder class, so every caller shares
   * that one factory.
   */
  private static final class InstanceHolder {
    private static final Rx2SchedulerModule_ProvideComputationSchedulerFactory INSTANCE = new Rx2SchedulerModule_ProvideComputationSchedulerFactory();
  }
}
