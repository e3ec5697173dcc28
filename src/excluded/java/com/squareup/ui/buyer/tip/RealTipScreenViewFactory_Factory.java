/*
 * Dagger factory that builds a RealTipScreenViewFactory from a tip coordinator factory and a tip
 * input coordinator factory, each supplied by its own Provider.
 */
package com.squareup.ui.buyer.tip;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealTipScreenViewFactory_Factory implements Factory<RealTipScreenViewFactory> {
  private final Provider<TipCoordinator.Factory> tipFactoryProvider;

  private final Provider<TipInputCoordinator.Factory> tipInputFactoryProvider;

  public RealTipScreenViewFactory_Factory(Provider<TipCoordinator.Factory> tipFactoryProvider,
      Provider<TipInputCoordinator.Factory> tipInputFactoryProvider) {
    this.tipFactoryProvider = tipFactoryProvider;
    this.tipInputFactoryProvider = tipInputFactoryProvider;
  }

  @Override
  public RealTipScreenViewFactory get() {
    // Both providers are resolved again on every call, so each get() hands a new view factory to
    // the caller.
    return newInstance(tipFactoryProvider.get(), tipInputFactoryProvider.get());
  }

  public static RealTipScreenViewFactory_Factory create(
      Provider<TipCoordinator.Factory> tipFactoryProvider,
      Provider<TipInputCoordinator.Factory> tipInputFactoryProvider) {
    return new RealTipScreenViewFactory_Factory(tipFactoryProvider, tipInputFactoryProvider);
  }

  /**
   * Direct constructor route for callers that already hold both coordinator factories and need no
   * providers.
   */
  public static RealTipScreenViewFactory newInstance(TipCoordinator.Factory tipFactory,
      TipInputCoordinator.Factory tipInputFactory) {
    return new RealTipScreenViewFactory(tipFactory, tipInputFactory);
  }
}
