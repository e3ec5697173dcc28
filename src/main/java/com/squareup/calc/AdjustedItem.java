package com.squareup.calc;

import com.squareup.calc.order.Item;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the calculation made of one item: the amount each of its discounts took off and each of
 * its taxes came to, in cents, and the item's total after them.
 */
public class AdjustedItem {
  private final Item item;
  final Map<String, Long> collectedPerAdjustment = new LinkedHashMap<>();
  long discounts;
  long taxes;
  long adjustedTotal;

  AdjustedItem(Item item) {
    this.item = item;
  }

  public Item getItem() {
    return item;
  }

  /** The item's base amount less its discounts plus its additive taxes (inclusive taxes are in the price). */
  public long getAdjustedTotal() {
    return adjustedTotal;
  }

  /** Cents collected by each adjustment of the item, by adjustment id, in calculation order. */
  public Map<String, Long> getTotalCollectedPerAdjustment() {
    return Collections.unmodifiableMap(collectedPerAdjustment);
  }

  public long getTotalCollectedForAllDiscounts() {
    return discounts;
  }

  public long getTotalCollectedForAllTaxes() {
    return taxes;
  }
}
