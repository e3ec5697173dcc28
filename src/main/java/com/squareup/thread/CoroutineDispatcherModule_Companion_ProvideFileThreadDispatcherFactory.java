/*
 * Dagger factory for the file-thread CoroutineDispatcher. It needs two collaborators: the
 * companion module instance, and a provider of CoroutineFileDispatcher whose value feeds the
 * module method. Both are fixed at construction through the constructor or create(), and a null
 * result from the module is rejected by checkNotNull with the quoted message.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherModule_Companion_ProvideFileThreadDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineDispatcherModule.Companion module;

  private final Provider<CoroutineFileDispatcher> dispatchersProvider;

  public CoroutineDispatcherModule_Companion_ProvideFileThreadDispatcherFactory(
      CoroutineDispatcherModule.Companion module,
      Provider<CoroutineFileDispatcher> dispatchersProvider) {
    this.module = module;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CoroutineDispatcher get() {
    // The CoroutineFileDispatcher is fetched from its provider on every call, so the provider's
    // own scoping decides whether the same one is reused.
    return provideFileThreadDispatcher(module, dispatchersProvider.get());
  }

  public static CoroutineDispatcherModule_Companion_ProvideFileThreadDispatcherFactory create(
      CoroutineDispatcherModule.Companion module,
      Provider<CoroutineFileDispatcher> dispatchersProvider) {
    return new CoroutineDispatcherModule_Companion_ProvideFileThreadDispatcherFactory(module, dispatchersProvider);
  }

  public static CoroutineDispatcher provideFileThreadDispatcher(CoroutineDispatcherModule.Companion instance,
      CoroutineFileDispatcher dispatchers) {
    // Callers that already hold a CoroutineFileDispatcher can use this static method directly and
    // skip the provider.
    return Preconditions.checkNotNull(instance.provideFileThreadDispatcher(dispatchers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
