package com.squareup.util;

import com.squareup.checkout.SubtotalType;
import com.squareup.payment.Order;
import com.squareup.payment.OrderAdjustment;
import com.squareup.protos.client.bills.FeeLineItem;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** How the taxes of an order are shown on a receipt, and the figures of each tax. */
public class TaxBreakdown {
  /** No tax lines, one line of the taxes included, or a table with a row per tax rate. */
  public enum TaxBreakdownType {
    NONE,
    SIMPLE,
    TABLE
  }

  /** One tax of the breakdown: its name and its rate. */
  public static class IndividualTaxBreakdown {
    public final String label;
    public final Percentage taxPercentage;

    public IndividualTaxBreakdown(String label, Percentage taxPercentage) {
      this.label = label;
      this.taxPercentage = taxPercentage;
    }
  }

  public final TaxBreakdownType taxBreakdownType;
  /** The rows of the table by tax id; only a table has them. */
  public final Map<String, IndividualTaxBreakdown> sortedTaxBreakdownAmountsByTaxId =
      new LinkedHashMap<>();
  /** The labels of the taxes each item of a table pays, by the item's client id. */
  public final Map<String, List<String>> taxLabelsByCartItemId = new LinkedHashMap<>();

  public TaxBreakdown(TaxBreakdownType taxBreakdownType) {
    this.taxBreakdownType = taxBreakdownType;
  }

  /**
   * An order with taxes included in its prices shows them in one line; other orders show none.
   * The order's adjustments hold no taxes per rate, so there is no table.
   */
  public static TaxBreakdown fromOrder(Order order) {
    for (OrderAdjustment adjustment : order.getOrderAdjustments()) {
      if (adjustment.subtotalType == SubtotalType.INCLUSIVE_TAX) {
        return new TaxBreakdown(TaxBreakdownType.SIMPLE);
      }
    }
    return new TaxBreakdown(TaxBreakdownType.NONE);
  }

  /** The breakdown of a bill read back from history; its fee lines add no rates to the order's. */
  public static TaxBreakdown fromOrderSnapshot(Order order, List<FeeLineItem> fees) {
    return fromOrder(order);
  }
}
