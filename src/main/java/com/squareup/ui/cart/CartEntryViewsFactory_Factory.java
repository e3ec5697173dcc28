/*
 * Supplies CartEntryViewsFactory objects from four providers: the cart entry view model factory,
 * resources, feature flags and an inflater. create wraps the providers in a new factory. get
 * resolves each provider at call time and passes the values to newInstance, which calls the
 * constructor in the same order. Each get call builds a new CartEntryViewsFactory.
 */
package com.squareup.ui.cart;

import com.squareup.settings.server.Features;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartEntryViewsFactory_Factory implements Factory<CartEntryViewsFactory> {
  private final Provider<CartEntryViewModelFactory> cartEntryViewModelFactoryProvider;

  private final Provider<Res> resProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Typed by the inflater interface, so which implementation is used depends on the binding behind
   * this provider, not on this class.
   */
  private final Provider<CartEntryViewsFactory.CartEntryViewInflater> inflaterProvider;

  public CartEntryViewsFactory_Factory(
      Provider<CartEntryViewModelFactory> cartEntryViewModelFactoryProvider,
      Provider<Res> resProvider, Provider<Features> featuresProvider,
      Provider<CartEntryViewsFactory.CartEntryViewInflater> inflaterProvider) {
    this.cartEntryViewModelFactoryProvider = cartEntryViewModelFactoryProvider;
    this.resProvider = resProvider;
    this.featuresProvider = featuresProvider;
    this.inflaterProvider = inflaterProvider;
  }

  @Override
  public CartEntryViewsFactory get() {
    // Providers are asked in parameter order: view model factory, res, features, inflater.
    return newInstance(cartEntryViewModelFactoryProvider.get(), resProvider.get(), featuresProvider.get(), inflaterProvider.get());
  }

  public static CartEntryViewsFactory_Factory create(
      Provider<CartEntryViewModelFactory> cartEntryViewModelFactoryProvider,
      Provider<Res> resProvider, Provider<Features> featuresProvider,
      Provider<CartEntryViewsFactory.CartEntryViewInflater> inflaterProvider) {
    return new CartEntryViewsFactory_Factory(cartEntryViewModelFactoryProvider, resProvider, featuresProvider, inflaterProvider);
  }

  public static CartEntryViewsFactory newInstance(
      CartEntryViewModelFactory cartEntryViewModelFactory, Res res, Features features,
      CartEntryViewsFactory.CartEntryViewInflater inflater) {
    return new CartEntryViewsFactory(cartEntryViewModelFactory, res, features, inflater);
  }
}
