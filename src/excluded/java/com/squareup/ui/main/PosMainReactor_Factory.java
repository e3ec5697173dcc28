/*
 * Builds PosMainReactor instances for dependency injection: get() pulls a PosMainState.Factory
 * from the held provider and passes it to newInstance, which calls the constructor directly.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosMainReactor_Factory implements Factory<PosMainReactor> {
  private final Provider<PosMainState.Factory> stateFactoryProvider;

  public PosMainReactor_Factory(Provider<PosMainState.Factory> stateFactoryProvider) {
    this.stateFactoryProvider = stateFactoryProvider;
  }

  @Override
  public PosMainReactor get() {
    // The provider is queried on every call, so each get() builds a new reactor.
    return newInstance(stateFactoryProvider.get());
  }

  public static PosMainReactor_Factory create(
      Provider<PosMainState.Factory> stateFactoryProvider) {
    return new PosMainReactor_Factory(stateFactoryProvider);
  }

  public static PosMainReactor newInstance(PosMainState.Factory stateFactory) {
    return new PosMainReactor(stateFactory);
  }
}
