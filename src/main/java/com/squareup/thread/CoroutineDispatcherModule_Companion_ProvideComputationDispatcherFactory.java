/*
 * Dagger factory that supplies the computation CoroutineDispatcher by passing each get() to the
 * companion module instance given to the constructor or create(). The static helper checks the
 * module's result with Preconditions.checkNotNull, so a null return fails with the quoted message
 * instead of being handed on.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherModule_Companion_ProvideComputationDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineDispatcherModule.Companion module;

  public CoroutineDispatcherModule_Companion_ProvideComputationDispatcherFactory(CoroutineDispatcherModule.Companion module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // Nothing is cached here; whether callers share one dispatcher depends on what the module
    // method returns.
    return provideComputationDispatcher(module);
  }

  public static CoroutineDispatcherModule_Companion_ProvideComputationDispatcherFactory create(CoroutineDispatcherModule.Companion module) {
    return new CoroutineDispatcherModule_Companion_ProvideComputationDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideComputationDispatcher(CoroutineDispatcherModule.Companion instance) {
    return Preconditions.checkNotNull(instance.provideComputationDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
