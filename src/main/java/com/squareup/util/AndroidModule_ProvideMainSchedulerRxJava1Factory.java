/*
 * Supplies the RxJava 1 rx.Scheduler for the main thread from
 * AndroidModule.provideMainSchedulerRxJava1, and rejects null. rx.Scheduler is a distinct type
 * from io.reactivex.Scheduler, so this binding can coexist with the RxJava 2 main scheduler.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class AndroidModule_ProvideMainSchedulerRxJava1Factory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideMainSchedulerRxJava1();
  }

  public static AndroidModule_ProvideMainSchedulerRxJava1Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideMainSchedulerRxJava1() {
    return Preconditions.checkNotNull(AndroidModule.provideMainSchedulerRxJava1(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AndroidModule_ProvideMainSchedulerRxJava1Factory INSTANCE = new AndroidModule_ProvideMainSchedulerRxJava1Factory();
  }
}
