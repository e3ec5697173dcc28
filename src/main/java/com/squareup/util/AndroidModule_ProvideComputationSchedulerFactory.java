/*
 * Supplies the RxJava 2 computation Scheduler (io.reactivex) from AndroidModule. get() and the
 * static method both apply checkNotNull to the module's result.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideComputationSchedulerFactory implements Factory<Scheduler> {
  // Shared by every create() call, because the factory has no dependencies or state.
  private static final AndroidModule_ProvideComputationSchedulerFactory INSTANCE = new AndroidModule_ProvideComputationSchedulerFactory();

  @Override
  public Scheduler get() {
    return provideComputationScheduler();
  }

  public static AndroidModule_ProvideComputationSchedulerFactory create() {
    return INSTANCE;
  }

  public static Scheduler provideComputationScheduler() {
    return Preconditions.checkNotNull(AndroidModule.provideComputationScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
