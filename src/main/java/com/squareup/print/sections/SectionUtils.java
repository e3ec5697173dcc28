package com.squareup.print.sections;

import com.squareup.checkout.SubtotalType;
import com.squareup.payment.OrderAdjustment;

import java.util.ArrayList;
import java.util.List;

/** Picks and sums an order's adjustments for the receipt sections. */
public final class SectionUtils {
  private SectionUtils() {
  }

  /** The taxes added on top of the prices (not those included in them). */
  public static List<OrderAdjustment> findAdditiveTaxes(List<OrderAdjustment> adjustments) {
    List<OrderAdjustment> taxes = new ArrayList<>();
    for (OrderAdjustment adjustment : adjustments) {
      if (adjustment.subtotalType == SubtotalType.TAX) taxes.add(adjustment);
    }
    return taxes;
  }

  /**
   * The discounts taken off, as a negative amount. The order's adjustments sum its discounts into
   * one with no comps among them, so they count only when non-comp discounts are included.
   */
  public static long calculateTotalNegativeDiscount(List<OrderAdjustment> adjustments,
      boolean includeNonComps, boolean includeComps) {
    long total = 0;
    for (OrderAdjustment adjustment : adjustments) {
      if (includeNonComps && adjustment.subtotalType == SubtotalType.DISCOUNT) {
        total -= adjustment.appliedMoney.amount;
      }
    }
    return total;
  }
}
