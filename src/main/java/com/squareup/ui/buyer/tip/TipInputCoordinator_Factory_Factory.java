/*
 * Dagger factory for TipInputCoordinator.Factory, built from a buyer locale override and a money
 * locale helper. get() resolves both providers each time it is called and passes the values to
 * newInstance. The argument order there must match the TipInputCoordinator.Factory constructor.
 */
package com.squareup.ui.buyer.tip;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.money.MoneyLocaleHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TipInputCoordinator_Factory_Factory implements Factory<TipInputCoordinator.Factory> {
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  private final Provider<MoneyLocaleHelper> moneyLocaleHelperProvider;

  public TipInputCoordinator_Factory_Factory(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider) {
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.moneyLocaleHelperProvider = moneyLocaleHelperProvider;
  }

  @Override
  public TipInputCoordinator.Factory get() {
    // Each call yields a new TipInputCoordinator.Factory; this class caches nothing.
    return newInstance(buyerLocaleOverrideProvider.get(), moneyLocaleHelperProvider.get());
  }

  public static TipInputCoordinator_Factory_Factory create(
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider) {
    return new TipInputCoordinator_Factory_Factory(buyerLocaleOverrideProvider, moneyLocaleHelperProvider);
  }

  /**
   * Builds the coordinator factory directly from values, without going through providers.
   */
  public static TipInputCoordinator.Factory newInstance(BuyerLocaleOverride buyerLocaleOverride,
      MoneyLocaleHelper moneyLocaleHelper) {
    return new TipInputCoordinator.Factory(buyerLocaleOverride, moneyLocaleHelper);
  }
}
