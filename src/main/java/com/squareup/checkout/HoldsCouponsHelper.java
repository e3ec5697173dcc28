/*
 * Turns a HoldsCoupons object's discount-applied and discount-removed streams into a true/false
 * stream for one coupon token or discount id. Both public methods share the merged, tagged stream
 * and differ only in the key they match on.
 */
package com.squareup.checkout;

import com.squareup.util.Objects;

import kotlin.Pair;

import rx.Observable;

public class HoldsCouponsHelper {
  private HoldsCouponsHelper() {
  }

  public static Observable<Boolean> hasCouponApplied(HoldsCoupons transaction, String coupon) {
    // Starts with false so subscribers get a value at once, and distinctUntilChanged drops
    // repeats. For example, applied, applied, removed arrives as false, true, true, false and
    // emits false, true, false.
    return discountAppliedOrRemoved(transaction)
        .filter(pair -> Objects.equal(coupon, pair.getFirst().getCouponToken()))
        .map(Pair::getSecond)
        .startWith(false)
        .distinctUntilChanged();
  }

  public static Observable<Boolean> hasCouponWithDiscountIdApplied(HoldsCoupons holdsCoupons,
      String discountId) {
    return HoldsCouponsHelper.discountAppliedOrRemoved(holdsCoupons)
        .filter(discount -> Objects.equal(discountId, discount.getFirst().id))
        .map(Pair::getSecond)
        .startWith(false)
        .distinctUntilChanged();
  }

  private static Observable<Pair<Discount, Boolean>> discountAppliedOrRemoved(
      HoldsCoupons transaction) {
    // Tags each discount true when applied and false when removed. Merge passes items through as
    // either source emits them.
    return Observable.merge(
        transaction.discountApplied()
            .map(discount -> new Pair<>(discount, true)),
        transaction.discountRemoved()
            .map(discount -> new Pair<>(discount, false)));
  }
}
