/*
 * Supplies the file-thread Executor to the Dagger graph. Each get() pulls an Overridable<Executor>
 * from executorProvider and hands it to
 * CommonAppModuleProdWithoutServer.provideFileThreadExecutor. A null result is rejected by
 * Preconditions.checkNotNull with a NullPointerException.
 */
package com.squareup;

import com.squareup.util.Overridable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class CommonAppModuleProdWithoutServer_ProvideFileThreadExecutorFactory
    implements Factory<Executor> {
  private final Provider<Overridable<Executor>> executorProvider;

  public CommonAppModuleProdWithoutServer_ProvideFileThreadExecutorFactory(
      Provider<Overridable<Executor>> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public Executor get() {
    return provideFileThreadExecutor(executorProvider.get());
  }

  public static CommonAppModuleProdWithoutServer_ProvideFileThreadExecutorFactory create(
      Provider<Overridable<Executor>> executorProvider) {
    return new CommonAppModuleProdWithoutServer_ProvideFileThreadExecutorFactory(executorProvider);
  }

  /**
   * Static form for callers that already hold the Overridable; it returns the module's Executor
   * unchanged once it is known to be non-null.
   */
  public static Executor provideFileThreadExecutor(Overridable<Executor> executor) {
    return Preconditions.checkNotNull(
        CommonAppModuleProdWithoutServer.provideFileThreadExecutor(executor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
