/*
 * Same wiring as the RxJava 2 file scheduler factory, but it yields an RxJava 1 rx.Scheduler.
 * get() takes the Executor from fileThreadProvider and passes it to
 * CommonAppModule.provideFileSchedulerRx1, which must not return null.
 */
package com.squareup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import rx.Scheduler;

public final class CommonAppModule_ProvideFileSchedulerRx1Factory implements Factory<Scheduler> {
  private final Provider<Executor> fileThreadProvider;

  public CommonAppModule_ProvideFileSchedulerRx1Factory(Provider<Executor> fileThreadProvider) {
    this.fileThreadProvider = fileThreadProvider;
  }

  @Override
  public Scheduler get() {
    return provideFileSchedulerRx1(fileThreadProvider.get());
  }

  public static CommonAppModule_ProvideFileSchedulerRx1Factory create(
      Provider<Executor> fileThreadProvider) {
    return new CommonAppModule_ProvideFileSchedulerRx1Factory(fileThreadProvider);
  }

  /**
   * Static form usable with an Executor already in hand; a null module result throws a
   * NullPointerException.
   */
  public static Scheduler provideFileSchedulerRx1(Executor fileThread) {
    return Preconditions.checkNotNull(CommonAppModule.provideFileSchedulerRx1(fileThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
