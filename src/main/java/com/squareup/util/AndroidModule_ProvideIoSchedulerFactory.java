/*
 * Supplies the RxJava 2 IO Scheduler from AndroidModule's no-argument provider. get() and the
 * static method both reject a null result through checkNotNull.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  // One shared instance, since the factory holds no dependencies.
  private static final AndroidModule_ProvideIoSchedulerFactory INSTANCE = new AndroidModule_ProvideIoSchedulerFactory();

  @Override
  public Scheduler get() {
    return provideIoScheduler();
  }

  public static AndroidModule_ProvideIoSchedulerFactory create() {
    return INSTANCE;
  }

  public static Scheduler provideIoScheduler() {
    return Preconditions.checkNotNull(AndroidModule.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
