/*
 * Supplies the RxJava 1 computation Scheduler (rx.Scheduler), kept apart from the io.reactivex one
 * under its own provider method. A null result fails the checkNotNull call.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideComputationSchedulerRxJava1Factory implements Factory<Scheduler> {
  // Shared by every create() call, since the factory holds no dependencies.
  private static final AndroidModule_ProvideComputationSchedulerRxJava1Factory INSTANCE = new AndroidModule_ProvideComputationSchedulerRxJava1Factory();

  @Override
  public Scheduler get() {
    return provideComputationSchedulerRxJava1();
  }

  public static AndroidModule_ProvideComputationSchedulerRxJava1Factory create() {
    return INSTANCE;
  }

  public static Scheduler provideComputationSchedulerRxJava1() {
    return Preconditions.checkNotNull(AndroidModule.provideComputationSchedulerRxJava1(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
