/*
 * Supplies the legacy RxJava 2 main Scheduler by delegating to
 * AndroidModule.provideLegacyMainScheduler, and turns a null result into a NullPointerException.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AndroidModule_ProvideLegacyMainSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideLegacyMainScheduler();
  }

  public static AndroidModule_ProvideLegacyMainSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideLegacyMainScheduler() {
    return Preconditions.checkNotNull(AndroidModule.provideLegacyMainScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder on the first create() call, so the single stateless instance
   * is built lazily without explicit locking.
   */
  private static final class InstanceHolder {
    private static final AndroidModule_ProvideLegacyMainSchedulerFactory INSTANCE = new AndroidModule_ProvideLegacyMainSchedulerFactory();
  }
}
