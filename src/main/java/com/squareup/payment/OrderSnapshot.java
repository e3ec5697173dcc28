package com.squareup.payment;

import com.squareup.checkout.Discount;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.util.Preconditions;

import java.util.Date;

/**
 * An order as it stood when a payment began; a payment keeps one, so that changes to the cart
 * don't change what is being paid. Applying a coupon makes a new snapshot.
 */
public final class OrderSnapshot extends Order {
  /** When the snapshot was taken. */
  private final Date timestamp = new Date();
  private Date timestampForReprint;

  OrderSnapshot(Order order) {
    super(order);
  }

  public Date timestampAsDate() {
    return timestamp;
  }

  /** The time a reprint shows; set before the reprint is made. */
  public Date requireTimestampForReprint() {
    return Preconditions.nonNull(timestampForReprint, "timestampForReprint");
  }

  public void setTimestampForReprint(Date timestampForReprint) {
    this.timestampForReprint = timestampForReprint;
  }

  /**
   * A snapshot of this order with the coupon's discount added. A payment in several tenders
   * takes the coupon on the whole order; otherwise it goes where the coupon says.
   */
  public OrderSnapshot newSnapshotWithCoupon(Coupon coupon, boolean allowSplitTenders) {
    Order order = new Order(this);
    Discount.Builder discount = new Discount.Builder(coupon.discount).couponToken(coupon.coupon_id)
        .couponReason(coupon.reason);
    if (allowSplitTenders) discount.scope(Discount.Scope.CART);
    order.addDiscount(discount.build());
    return new OrderSnapshot(order);
  }
}
