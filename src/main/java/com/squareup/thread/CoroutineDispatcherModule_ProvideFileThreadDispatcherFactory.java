/*
 * Dagger factory for the file-thread CoroutineDispatcher that calls the static module method with
 * a CoroutineFileDispatcher from its provider. It holds only that provider, so create() makes a
 * new factory each time rather than sharing one.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherModule_ProvideFileThreadDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final Provider<CoroutineFileDispatcher> dispatchersProvider;

  public CoroutineDispatcherModule_ProvideFileThreadDispatcherFactory(
      Provider<CoroutineFileDispatcher> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CoroutineDispatcher get() {
    // The provider is read on every get(), and its scoping decides whether the same file
    // dispatcher is passed each time.
    return provideFileThreadDispatcher(dispatchersProvider.get());
  }

  public static CoroutineDispatcherModule_ProvideFileThreadDispatcherFactory create(
      Provider<CoroutineFileDispatcher> dispatchersProvider) {
    return new CoroutineDispatcherModule_ProvideFileThreadDispatcherFactory(dispatchersProvider);
  }

  public static CoroutineDispatcher provideFileThreadDispatcher(CoroutineFileDispatcher dispatchers) {
    // A null from the module fails here with the quoted message rather than being returned.
    return Preconditions.checkNotNull(CoroutineDispatcherModule.provideFileThreadDispatcher(dispatchers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
