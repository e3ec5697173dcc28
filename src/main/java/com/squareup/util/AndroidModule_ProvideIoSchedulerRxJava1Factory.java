/*
 * Supplies the RxJava 1 IO Scheduler (rx.Scheduler), separate from the io.reactivex one under its
 * own provider method. A null result fails the checkNotNull call.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideIoSchedulerRxJava1Factory implements Factory<Scheduler> {
  // Shared by every create() call, as the factory has no dependencies.
  private static final AndroidModule_ProvideIoSchedulerRxJava1Factory INSTANCE = new AndroidModule_ProvideIoSchedulerRxJava1Factory();

  @Override
  public Scheduler get() {
    return provideIoSchedulerRxJava1();
  }

  public static AndroidModule_ProvideIoSchedulerRxJava1Factory create() {
    return INSTANCE;
  }

  public static Scheduler provideIoSchedulerRxJava1() {
    return Preconditions.checkNotNull(AndroidModule.provideIoSchedulerRxJava1(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
