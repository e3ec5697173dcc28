package com.squareup.payment;

import com.squareup.checkout.SubtotalType;
import com.squareup.protos.common.Money;

/** One order-level adjustment (discount, tax, rounding...) and the money it applied. */
public class OrderAdjustment {
  public final SubtotalType subtotalType;
  public final Money appliedMoney;

  public OrderAdjustment(SubtotalType subtotalType, Money appliedMoney) {
    this.subtotalType = subtotalType;
    this.appliedMoney = appliedMoney;
  }
}
