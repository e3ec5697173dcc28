/*
 * Dagger factory for the coupon presenter; it holds one provider per constructor argument and
 * resolves all four only when a presenter is built.
 */
package com.squareup.ui.buyer.coupon;

import com.squareup.payment.Transaction;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.library.coupon.CouponDiscountFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory for PostAuthCouponPresenter; each get() builds a new one. */
public final class PostAuthCouponPresenter_Factory implements Factory<PostAuthCouponPresenter> {
  /**
   * Held as providers rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;
  private final Provider<Transaction> transactionProvider;
  private final Provider<CouponDiscountFormatter> couponDiscountFormatterProvider;
  private final Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider;

  public PostAuthCouponPresenter_Factory(Provider<BuyerScopeRunner> buyerScopeRunnerProvider, Provider<Transaction> transactionProvider, Provider<CouponDiscountFormatter> couponDiscountFormatterProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider) {
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.transactionProvider = transactionProvider;
    this.couponDiscountFormatterProvider = couponDiscountFormatterProvider;
    this.buyerAmountTextProviderProvider = buyerAmountTextProviderProvider;
  }

  @Override public PostAuthCouponPresenter get() {
    // Resolves the four providers in constructor order; the runner, transaction, formatter and
    // text provider passed in are whatever the component binds at that moment.
    return newInstance(buyerScopeRunnerProvider.get(), transactionProvider.get(), couponDiscountFormatterProvider.get(), buyerAmountTextProviderProvider.get());
  }

  public static PostAuthCouponPresenter_Factory create(Provider<BuyerScopeRunner> buyerScopeRunnerProvider, Provider<Transaction> transactionProvider, Provider<CouponDiscountFormatter> couponDiscountFormatterProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider) {
    // Static entry point for the component; it only wraps the providers and resolves nothing.
    return new PostAuthCouponPresenter_Factory(buyerScopeRunnerProvider, transactionProvider, couponDiscountFormatterProvider, buyerAmountTextProviderProvider);
  }

  public static PostAuthCouponPresenter newInstance(BuyerScopeRunner buyerScopeRunner, Transaction transaction, CouponDiscountFormatter couponDiscountFormatter, BuyerAmountTextProvider buyerAmountTextProvider) {
    return new PostAuthCouponPresenter(buyerScopeRunner, transaction, couponDiscountFormatter, buyerAmountTextProvider);
  }
}
