/*
 * A Dagger factory for RealCheckoutflowStarter, which is built from a CheckoutflowReactor and a
 * CheckoutflowState.StateFactory. Each get() resolves both providers and constructs a new starter.
 * Those two inputs come from CheckoutflowReactor_Factory and
 * CheckoutflowState_StateFactory_Factory in this package.
 */
package com.squareup.checkoutflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealCheckoutflowStarter_Factory implements Factory<RealCheckoutflowStarter> {
  private final Provider<CheckoutflowReactor> reactorProvider;

  private final Provider<CheckoutflowState.StateFactory> stateFactoryProvider;

  public RealCheckoutflowStarter_Factory(Provider<CheckoutflowReactor> reactorProvider, Provider<CheckoutflowState.StateFactory> stateFactoryProvider) {
    this.reactorProvider = reactorProvider;
    this.stateFactoryProvider = stateFactoryProvider;
  }

  @Override
  public RealCheckoutflowStarter get() {
    // The reactor is resolved first, so a failure while building it surfaces before the state
    // factory is requested.
    return newInstance(reactorProvider.get(), stateFactoryProvider.get());
  }

  public static RealCheckoutflowStarter_Factory create(Provider<CheckoutflowReactor> reactorProvider, Provider<CheckoutflowState.StateFactory> stateFactoryProvider) {
    return new RealCheckoutflowStarter_Factory(reactorProvider, stateFactoryProvider);
  }

  /**
   * This constructs the starter from a reactor and state factory the caller already has, with no
   * null check.
   */
  public static RealCheckoutflowStarter newInstance(CheckoutflowReactor reactor, CheckoutflowState.StateFactory stateFactory) {
    return new RealCheckoutflowStarter(reactor, stateFactory);
  }
}
