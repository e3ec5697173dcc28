/*
 * Supplies Dagger with the rx.Scheduler that Rx1SchedulerModule.INSTANCE.provideRpcScheduler
 * returns. Having no inputs, create() returns one shared factory, while each get() asks the module
 * again. A null result throws NullPointerException.
 */
package com.squareup.thread;

import rx.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Rx1SchedulerModule_ProvideRpcSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideRpcScheduler();
  }

  public static Rx1SchedulerModule_ProvideRpcSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideRpcScheduler() {
    return Preconditions.checkNotNull(Rx1SchedulerModule.INSTANCE.provideRpcScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM creates INSTANCE on the first create() call, when this holder class is first used.
   */
  private static final class InstanceHolder {
    private static final Rx1SchedulerModule_ProvideRpcSchedulerFactory INSTANCE = new Rx1SchedulerModule_ProvideRpcSchedulerFactory();
  }
}
