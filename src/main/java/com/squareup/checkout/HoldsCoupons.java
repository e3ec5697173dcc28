package com.squareup.checkout;

import com.squareup.protos.client.coupons.Coupon;
import java.util.List;
import kotlin.Unit;
import rx.Observable;

/** Something coupons are applied to (a transaction's cart), telling its discounts as they come and go. */
public interface HoldsCoupons {
  /** Each discount as it is applied. */
  Observable<Discount> discountApplied();

  /** Each discount as it is removed. */
  Observable<Discount> discountRemoved();

  /** The discounts on the cart made from coupons of the given coupon definition (a reward tier's). */
  List<Discount> getAllAddedCoupons(String couponDefinitionToken);

  /** Puts the coupon on the cart as a discount. */
  void apply(Coupon coupon);

  /** Takes the coupon's discount off the cart. */
  void remove(Coupon coupon);

  /** Takes the discount of the coupon with this token off the cart, logging it when asked. */
  void removeCoupon(String couponToken, boolean log);

  boolean isCouponAddedToCart(String couponToken);

  /** Emits each time a discount is applied or removed. */
  io.reactivex.Observable<Unit> discountsChanged();
}
