/*
 * Builds PosMainScreenWorkflowStarter instances for dependency injection. get() resolves a reactor
 * and then a state factory from their providers and hands both to newInstance, which calls the
 * constructor. Code that already holds both objects can call newInstance directly and skip the
 * providers.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosMainScreenWorkflowStarter_Factory implements Factory<PosMainScreenWorkflowStarter> {
  private final Provider<PosMainReactor> reactorProvider;

  private final Provider<PosMainState.Factory> stateFactoryProvider;

  public PosMainScreenWorkflowStarter_Factory(Provider<PosMainReactor> reactorProvider,
      Provider<PosMainState.Factory> stateFactoryProvider) {
    this.reactorProvider = reactorProvider;
    this.stateFactoryProvider = stateFactoryProvider;
  }

  @Override
  public PosMainScreenWorkflowStarter get() {
    // Both providers are resolved on each call, so every get() yields a new starter built from
    // whatever those providers return at that moment.
    return newInstance(reactorProvider.get(), stateFactoryProvider.get());
  }

  public static PosMainScreenWorkflowStarter_Factory create(
      Provider<PosMainReactor> reactorProvider,
      Provider<PosMainState.Factory> stateFactoryProvider) {
    return new PosMainScreenWorkflowStarter_Factory(reactorProvider, stateFactoryProvider);
  }

  public static PosMainScreenWorkflowStarter newInstance(PosMainReactor reactor,
      PosMainState.Factory stateFactory) {
    return new PosMainScreenWorkflowStarter(reactor, stateFactory);
  }
}
