package com.squareup.checkout;

import rx.Observable;

/** Something coupons are applied to (a transaction's cart), telling its discounts as they come and go. */
public interface HoldsCoupons {
  /** Each discount as it is applied. */
  Observable<Discount> discountApplied();

  /** Each discount as it is removed. */
  Observable<Discount> discountRemoved();
}
