/*
 * Adapts the file-thread Executor into an RxJava 2 Scheduler. Each get() pulls the Executor from
 * fileThreadProvider and passes it to CommonAppModule.provideFileScheduler, throwing a
 * NullPointerException if that returns null.
 */
package com.squareup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class CommonAppModule_ProvideFileSchedulerFactory implements Factory<Scheduler> {
  private final Provider<Executor> fileThreadProvider;

  public CommonAppModule_ProvideFileSchedulerFactory(Provider<Executor> fileThreadProvider) {
    this.fileThreadProvider = fileThreadProvider;
  }

  @Override
  public Scheduler get() {
    return provideFileScheduler(fileThreadProvider.get());
  }

  public static CommonAppModule_ProvideFileSchedulerFactory create(
      Provider<Executor> fileThreadProvider) {
    return new CommonAppModule_ProvideFileSchedulerFactory(fileThreadProvider);
  }

  /**
   * Static form for callers that already hold the Executor and need no provider.
   */
  public static Scheduler provideFileScheduler(Executor fileThread) {
    return Preconditions.checkNotNull(CommonAppModule.provideFileScheduler(fileThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
