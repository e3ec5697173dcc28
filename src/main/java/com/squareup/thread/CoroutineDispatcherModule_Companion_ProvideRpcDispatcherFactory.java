/*
 * Dagger factory that supplies the RPC CoroutineDispatcher from the companion module instance held
 * since construction. Each get() goes through the static helper, where checkNotNull turns a null
 * module result into a failure with the quoted message.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherModule_Companion_ProvideRpcDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineDispatcherModule.Companion module;

  public CoroutineDispatcherModule_Companion_ProvideRpcDispatcherFactory(CoroutineDispatcherModule.Companion module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // The module method runs on every call; nothing is stored here.
    return provideRpcDispatcher(module);
  }

  public static CoroutineDispatcherModule_Companion_ProvideRpcDispatcherFactory create(
      CoroutineDispatcherModule.Companion module) {
    return new CoroutineDispatcherModule_Companion_ProvideRpcDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideRpcDispatcher(CoroutineDispatcherModule.Companion instance) {
    return Preconditions.checkNotNull(instance.provideRpcDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
