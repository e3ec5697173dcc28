/*
 * Wraps the file-thread SerialExecutor as an Overridable<Executor>. Each get() takes the
 * SerialExecutor from executorProvider and hands it to
 * CommonAppModule.provideOverridableFileThreadExecutor. The resulting type is exactly what
 * CommonAppModuleProdWithoutServer_ProvideFileThreadExecutorFactory consumes to produce the plain
 * file-thread Executor, so the two form one chain. A null result throws a NullPointerException.
 */
package com.squareup;

import com.squareup.util.Overridable;
import com.squareup.util.SerialExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class CommonAppModule_ProvideOverridableFileThreadExecutorFactory implements Factory<Overridable<Executor>> {
  private final Provider<SerialExecutor> executorProvider;

  public CommonAppModule_ProvideOverridableFileThreadExecutorFactory(
      Provider<SerialExecutor> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public Overridable<Executor> get() {
    return provideOverridableFileThreadExecutor(executorProvider.get());
  }

  public static CommonAppModule_ProvideOverridableFileThreadExecutorFactory create(
      Provider<SerialExecutor> executorProvider) {
    return new CommonAppModule_ProvideOverridableFileThreadExecutorFactory(executorProvider);
  }

  public static Overridable<Executor> provideOverridableFileThreadExecutor(SerialExecutor executor) {
    return Preconditions.checkNotNull(CommonAppModule.provideOverridableFileThreadExecutor(executor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
