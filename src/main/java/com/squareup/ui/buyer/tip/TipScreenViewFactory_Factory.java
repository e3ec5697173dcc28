/*
 * Dagger factory for TipScreenViewFactory. get() resolves the TipCoordinator and
 * TipInputCoordinator factory providers each time and passes them to newInstance, which builds a
 * new TipScreenViewFactory from them.
 */
package com.squareup.ui.buyer.tip;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TipScreenViewFactory_Factory implements Factory<TipScreenViewFactory> {
  private final Provider<TipCoordinator.Factory> tipFactoryProvider;

  private final Provider<TipInputCoordinator.Factory> tipInputFactoryProvider;

  public TipScreenViewFactory_Factory(Provider<TipCoordinator.Factory> tipFactoryProvider,
      Provider<TipInputCoordinator.Factory> tipInputFactoryProvider) {
    this.tipFactoryProvider = tipFactoryProvider;
    this.tipInputFactoryProvider = tipInputFactoryProvider;
  }

  @Override
  public TipScreenViewFactory get() {
    // Both providers are resolved on every call, so each result gets the coordinator factories
    // that are current at that moment.
    return newInstance(tipFactoryProvider.get(), tipInputFactoryProvider.get());
  }

  public static TipScreenViewFactory_Factory create(Provider<TipCoordinator.Factory> tipFactoryProvider,
      Provider<TipInputCoordinator.Factory> tipInputFactoryProvider) {
    return new TipScreenViewFactory_Factory(tipFactoryProvider, tipInputFactoryProvider);
  }

  /**
   * Builds the view factory from values already in hand, in constructor order.
   */
  public static TipScreenViewFactory newInstance(TipCoordinator.Factory tipFactory,
      TipInputCoordinator.Factory tipInputFactory) {
    return new TipScreenViewFactory(tipFactory, tipInputFactory);
  }
}
