/*
 * Dagger factory for the main-immediate CoroutineDispatcher. Each get() goes to the companion
 * module instance held since construction or create(), and the static helper rejects a null return
 * through checkNotNull with the quoted message.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherModule_Companion_ProvideMainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineDispatcherModule.Companion module;

  public CoroutineDispatcherModule_Companion_ProvideMainImmediateDispatcherFactory(CoroutineDispatcherModule.Companion module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // The module method runs on every call, so any sharing of the dispatcher is up to the module.
    return provideMainImmediateDispatcher(module);
  }

  public static CoroutineDispatcherModule_Companion_ProvideMainImmediateDispatcherFactory create(
      CoroutineDispatcherModule.Companion module) {
    return new CoroutineDispatcherModule_Companion_ProvideMainImmediateDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideMainImmediateDispatcher(
      CoroutineDispatcherModule.Companion instance) {
    return Preconditions.checkNotNull(instance.provideMainImmediateDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
