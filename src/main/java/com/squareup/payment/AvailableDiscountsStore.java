package com.squareup.payment;

import com.squareup.shared.catalog.models.CatalogDiscount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The catalog's discounts that the transaction offers for the next items, kept by the
 * transaction when it loads them.
 */
public class AvailableDiscountsStore {
  private List<CatalogDiscount> discounts = Collections.emptyList();
  private boolean discountApplicationIdEnabled;

  @Inject public AvailableDiscountsStore() {
  }

  public void setDiscounts(List<CatalogDiscount> discounts, boolean discountApplicationIdEnabled) {
    this.discounts = new ArrayList<>(discounts);
    this.discountApplicationIdEnabled = discountApplicationIdEnabled;
  }

  public List<CatalogDiscount> getDiscounts() {
    return Collections.unmodifiableList(discounts);
  }

  /** The discounts of a fixed percentage: those an item can take without asking for an amount. */
  public List<CatalogDiscount> getFixedPercentageDiscounts() {
    List<CatalogDiscount> fixed = new ArrayList<>();
    for (CatalogDiscount discount : discounts) {
      if (discount.isPercentageDiscount() && !discount.isVariable()) fixed.add(discount);
    }
    return fixed;
  }

  public boolean isDiscountApplicationIdEnabled() {
    return discountApplicationIdEnabled;
  }
}
