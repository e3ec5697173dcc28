/*
 * Provides the RxJava 2 main Scheduler from AndroidModule.provideMainScheduler and fails with a
 * NullPointerException on a null result.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AndroidModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideMainScheduler();
  }

  public static AndroidModule_ProvideMainSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideMainScheduler() {
    return Preconditions.checkNotNull(AndroidModule.provideMainScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * JVM class initialization builds this single instance on the first create() call.
   */
  private static final class InstanceHolder {
    private static final AndroidModule_ProvideMainSchedulerFactory INSTANCE = new AndroidModule_ProvideMainSchedulerFactory();
  }
}
