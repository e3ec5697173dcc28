/*
 * Dagger factory for PaymentErrorPresenter. get asks each of its three providers once, in the
 * order runner, dip-screen handler and amount text provider, then passes the values through
 * newInstance to the presenter's package-private @Inject constructor. This works because the
 * factory sits in the same package.
 */
package com.squareup.ui.buyer.error;

import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory for PaymentErrorPresenter; each get() builds a new one. */
public final class PaymentErrorPresenter_Factory implements Factory<PaymentErrorPresenter> {
  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;
  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;
  private final Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider;

  /**
   * The providers are only stored here, and none is called until get.
   */
  public PaymentErrorPresenter_Factory(Provider<BuyerScopeRunner> buyerScopeRunnerProvider, Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider) {
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.buyerAmountTextProviderProvider = buyerAmountTextProviderProvider;
  }

  @Override public PaymentErrorPresenter get() {
    // Nothing is cached, so two get calls give two presenters. Each of them registers its own
    // default card insert and remove handling when it enters a scope.
    return newInstance(buyerScopeRunnerProvider.get(), emvDipScreenHandlerProvider.get(), buyerAmountTextProviderProvider.get());
  }

  public static PaymentErrorPresenter_Factory create(Provider<BuyerScopeRunner> buyerScopeRunnerProvider, Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider) {
    return new PaymentErrorPresenter_Factory(buyerScopeRunnerProvider, emvDipScreenHandlerProvider, buyerAmountTextProviderProvider);
  }

  /**
   * The argument order matches the presenter's constructor, which stores the three values as they
   * are passed.
   */
  public static PaymentErrorPresenter newInstance(BuyerScopeRunner buyerScopeRunner, EmvDipScreenHandler emvDipScreenHandler, BuyerAmountTextProvider buyerAmountTextProvider) {
    return new PaymentErrorPresenter(buyerScopeRunner, emvDipScreenHandler, buyerAmountTextProvider);
  }
}
