package com.squareup.print.sections;

import com.squareup.CountryCode;
import com.squareup.checkout.CartItem;
import com.squareup.checkout.SubtotalType;
import com.squareup.payment.OrderAdjustment;
import com.squareup.settings.server.AccountStatusSettings;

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

  /** The discounts given back, as a positive amount; counted as in the negative total above. */
  public static long calculateTotalPositiveDiscount(List<OrderAdjustment> adjustments,
      boolean includeNonComps, boolean includeComps) {
    return -calculateTotalNegativeDiscount(adjustments, includeNonComps, includeComps);
  }

  /** The discounts among the adjustments (the order's carry no comps; see above). */
  public static List<OrderAdjustment> findAdjustments(List<OrderAdjustment> adjustments,
      boolean includeNonComps, boolean includeComps) {
    List<OrderAdjustment> discounts = new ArrayList<>();
    for (OrderAdjustment adjustment : adjustments) {
      if (includeNonComps && adjustment.subtotalType == SubtotalType.DISCOUNT) {
        discounts.add(adjustment);
      }
    }
    return discounts;
  }

  public static boolean isAustralia(AccountStatusSettings settings) {
    return settings.getUserSettings().getCountryCode() == CountryCode.AU;
  }

  public static boolean hasBothTaxedAndUntaxedItems(List<CartItem> items) {
    boolean taxed = false;
    boolean untaxed = false;
    for (CartItem item : items) {
      if (item.appliedTaxes.isEmpty()) untaxed = true; else taxed = true;
    }
    return taxed && untaxed;
  }

  /** A table of the tax rates is printed where receipts show VAT: in the UK and in Japan. */
  public static boolean canShowTaxBreakDownTable(AccountStatusSettings settings) {
    CountryCode countryCode = settings.getUserSettings().getCountryCode();
    return countryCode == CountryCode.GB || countryCode == CountryCode.JP;
  }
}
