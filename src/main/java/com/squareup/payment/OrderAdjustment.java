package com.squareup.payment;

import com.squareup.checkout.SubtotalType;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Percentage;

/** One order-level adjustment (discount, tax, rounding...) and the money it applied. */
public class OrderAdjustment {
  public final SubtotalType subtotalType;
  public final Money appliedMoney;
  /** The tax's or discount's name; null for the order's summed adjustments. */
  public final String name;
  /** The rate; null for the order's summed adjustments. */
  public final Percentage decimalPercentage;

  public OrderAdjustment(SubtotalType subtotalType, Money appliedMoney) {
    this(subtotalType, appliedMoney, null, null);
  }

  public OrderAdjustment(SubtotalType subtotalType, Money appliedMoney, String name,
      Percentage decimalPercentage) {
    this.subtotalType = subtotalType;
    this.appliedMoney = appliedMoney;
    this.name = name;
    this.decimalPercentage = decimalPercentage;
  }

  /** The rate as the formatter writes it, or "" without one. */
  public CharSequence getPercentage(Formatter<Percentage> formatter) {
    return decimalPercentage == null ? "" : formatter.format(decimalPercentage);
  }
}
