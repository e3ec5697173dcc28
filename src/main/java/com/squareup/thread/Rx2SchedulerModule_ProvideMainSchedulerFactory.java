/*
 * Supplies Dagger with the io.reactivex Scheduler that
 * Rx2SchedulerModule.INSTANCE.provideMainScheduler returns. With no inputs, create() returns one
 * shared factory, while each get() asks the module again. A null result throws
 * NullPointerException.
 */
package com.squareup.thread;

import io.reactivex.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Rx2SchedulerModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideMainScheduler();
  }

  public static Rx2SchedulerModule_ProvideMainSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideMainScheduler() {
    return Preconditions.checkNotNull(Rx2SchedulerModule.INSTANCE.provideMainScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM creates INSTANCE on the first create() call, when this holder class is first used.
   */
  private static final class InstanceHolder {
    private static final Rx2SchedulerModule_ProvideMainSchedulerFactory INSTANCE = new Rx2SchedulerModule_ProvideMainSchedulerFactory();
  }
}
