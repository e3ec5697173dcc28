/*
 * Dagger factory for BuyerCartCoordinator.Factory. It holds providers for the four dependencies
 * and, on each get, takes a value from every provider and builds a new Factory from them. The
 * static create wraps the providers, and newInstance builds the Factory directly from values.
 */
package com.squareup.buyercheckout;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.ui.buyer.FormattedTotalProvider;
import com.squareup.ui.cart.BuyerCartFormatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyerCartCoordinator_Factory_Factory implements Factory<BuyerCartCoordinator.Factory> {
  /**
   * The providers themselves are kept, not their values. Each get asks them again, so whether the
   * values are shared depends on the providers' own scoping.
   */
  private final Provider<FormattedTotalProvider> formattedTotalProvider;

  private final Provider<BuyerCartFormatter> buyerCartFormatterProvider;

  private final Provider<Res> resProvider;

  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  public BuyerCartCoordinator_Factory_Factory(
      Provider<FormattedTotalProvider> formattedTotalProvider,
      Provider<BuyerCartFormatter> buyerCartFormatterProvider, Provider<Res> resProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    this.formattedTotalProvider = formattedTotalProvider;
    this.buyerCartFormatterProvider = buyerCartFormatterProvider;
    this.resProvider = resProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
  }

  @Override
  public BuyerCartCoordinator.Factory get() {
    // Every get calls all four providers and returns a distinct Factory. Nothing is cached here.
    return newInstance(formattedTotalProvider.get(), buyerCartFormatterProvider.get(),
        resProvider.get(), buyerLocaleOverrideProvider.get());
  }

  public static BuyerCartCoordinator_Factory_Factory create(
      Provider<FormattedTotalProvider> formattedTotalProvider,
      Provider<BuyerCartFormatter> buyerCartFormatterProvider, Provider<Res> resProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    return new BuyerCartCoordinator_Factory_Factory(formattedTotalProvider,
        buyerCartFormatterProvider, resProvider, buyerLocaleOverrideProvider);
  }

  public static BuyerCartCoordinator.Factory newInstance(
      FormattedTotalProvider formattedTotalProvider, BuyerCartFormatter buyerCartFormatter, Res res,
      BuyerLocaleOverride buyerLocaleOverride) {
    // The values are passed in the same order the Factory constructor declares them.
    return new BuyerCartCoordinator.Factory(formattedTotalProvider, buyerCartFormatter, res,
        buyerLocaleOverride);
  }
}
