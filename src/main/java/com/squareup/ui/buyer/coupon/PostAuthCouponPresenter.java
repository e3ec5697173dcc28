/*
 * Fills the coupon view when it loads and turns its redeem, skip and back events into calls on
 * BuyerScopeRunner, which decides where the buyer flow goes next.
 */
package com.squareup.ui.buyer.coupon;

import android.os.Bundle;

import com.squareup.payment.Transaction;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.library.coupon.CouponDiscountFormatter;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

/**
 * Shows the payment's available coupon by name under the buyer's total. Redeeming applies it to
 * the sale; skipping (or back) clears it and goes on.
 */
public class PostAuthCouponPresenter extends ViewPresenter<PostAuthCouponView> {
  private final BuyerScopeRunner buyerScopeRunner;
  private final Transaction transaction;
  private final CouponDiscountFormatter couponDiscountFormatter;
  private final BuyerAmountTextProvider buyerAmountTextProvider;

  @Inject PostAuthCouponPresenter(BuyerScopeRunner buyerScopeRunner, Transaction transaction,
      CouponDiscountFormatter couponDiscountFormatter,
      BuyerAmountTextProvider buyerAmountTextProvider) {
    this.buyerScopeRunner = buyerScopeRunner;
    this.transaction = transaction;
    this.couponDiscountFormatter = couponDiscountFormatter;
    this.buyerAmountTextProvider = buyerAmountTextProvider;
  }

  /**
   * Runs each time a view is taken, so a rebuilt view is filled again with the current total and
   * coupon name.
   */
  @Override protected void onLoad(Bundle savedInstanceState) {
    PostAuthCouponView view = getView();
    view.setTotal(buyerAmountTextProvider.getBuyerFormattedTotalAmount());
    view.setCouponName(couponDiscountFormatter.formatName(coupon()));
  }

  /**
   * Read again from the transaction's payment on every call rather than kept, so redeeming claims
   * the coupon the payment holds at click time.
   */
  private Coupon coupon() {
    return transaction.requirePayment().getAvailableCoupon();
  }

  void onRedeemClicked() {
    buyerScopeRunner.claimCoupon(coupon());
  }

  void onSkipClicked() {
    buyerScopeRunner.finishCouponScreen();
  }

  /**
   * Treats back as skip and returns true, so the press is always consumed here.
   */
  boolean onBackPressed() {
    onSkipClicked();
    return true;
  }
}
