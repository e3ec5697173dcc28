/*
 * Dagger factory that supplies the main CoroutineDispatcher by delegating each get() to the
 * companion module instance given at construction. The result passes through checkNotNull, so a
 * null from the module fails with the quoted message.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherModule_Companion_ProvideMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineDispatcherModule.Companion module;

  public CoroutineDispatcherModule_Companion_ProvideMainDispatcherFactory(CoroutineDispatcherModule.Companion module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // The module is asked again on every call, and nothing is cached in this factory.
    return provideMainDispatcher(module);
  }

  public static CoroutineDispatcherModule_Companion_ProvideMainDispatcherFactory create(CoroutineDispatcherModule.Companion module) {
    return new CoroutineDispatcherModule_Companion_ProvideMainDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideMainDispatcher(CoroutineDispatcherModule.Companion instance) {
    return Preconditions.checkNotNull(instance.provideMainDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
