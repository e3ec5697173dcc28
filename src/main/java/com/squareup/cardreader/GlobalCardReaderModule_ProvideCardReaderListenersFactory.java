/*
 * Exposes RealCardReaderListeners as the CardReaderListeners type. get() resolves the real
 * listeners and passes them to the module's provideCardReaderListeners, and consumers of the
 * interface receive what that method returns.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalCardReaderModule_ProvideCardReaderListenersFactory implements Factory<CardReaderListeners> {
  private final GlobalCardReaderModule module;

  private final Provider<RealCardReaderListeners> listenersProvider;

  public GlobalCardReaderModule_ProvideCardReaderListenersFactory(GlobalCardReaderModule module,
      Provider<RealCardReaderListeners> listenersProvider) {
    this.module = module;
    this.listenersProvider = listenersProvider;
  }

  @Override
  public CardReaderListeners get() {
    // The real listeners come from their Provider on every call, so whether consumers share one
    // set depends on that Provider's scope.
    return provideCardReaderListeners(module, listenersProvider.get());
  }

  public static GlobalCardReaderModule_ProvideCardReaderListenersFactory create(GlobalCardReaderModule module,
      Provider<RealCardReaderListeners> listenersProvider) {
    return new GlobalCardReaderModule_ProvideCardReaderListenersFactory(module, listenersProvider);
  }

  public static CardReaderListeners provideCardReaderListeners(GlobalCardReaderModule instance, RealCardReaderListeners listeners) {
    // If the module returns null, a NullPointerException is thrown here.
    return Preconditions.checkNotNull(instance.provideCardReaderListeners(listeners), "Cannot return null from a non-@Nullable @Provides method");
  }
}
