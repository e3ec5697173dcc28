package com.squareup.checkout;

import java.util.List;
import rx.Observable;

/** Something coupons are applied to (a transaction's cart), telling its discounts as they come and go. */
public interface HoldsCoupons {
  /** Each discount as it is applied. */
  Observable<Discount> discountApplied();

  /** Each discount as it is removed. */
  Observable<Discount> discountRemoved();

  /** The discounts on the cart made from coupons of the given coupon definition (a reward tier's). */
  List<Discount> getAllAddedCoupons(String couponDefinitionToken);
}
