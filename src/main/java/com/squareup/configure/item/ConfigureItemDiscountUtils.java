package com.squareup.configure.item;

import com.squareup.checkout.Discount;
import com.squareup.shared.catalog.models.CatalogDiscount;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The discounts the detail screen lets the seller turn on and off for one item. */
public final class ConfigureItemDiscountUtils {
  private ConfigureItemDiscountUtils() {
  }

  /**
   * The catalog's fixed percentage discounts, then the cart's coupons and discounts that can stand
   * on one item, then those the item has already; by id, in that order. With comps enabled a comp
   * is left out: the comp and uncomp buttons handle it. With application ids enabled an applied
   * discount is listed under the key the item keeps it by.
   */
  public static Map<String, Discount> toggleableDiscountsForItem(
      Map<String, Discount> addedCouponsAndCartScopeDiscounts,
      List<CatalogDiscount> fixedPercentageDiscounts, Map<String, Discount> appliedDiscounts,
      boolean compEnabled, boolean discountApplicationIdEnabled) {
    Map<String, Discount> discounts = new LinkedHashMap<>();
    for (CatalogDiscount catalogDiscount : fixedPercentageDiscounts) {
      Discount discount = new Discount.Builder(catalogDiscount.object())
          .scope(Discount.Scope.ITEM)
          .build();
      discounts.put(discount.id, discount);
    }
    for (Discount discount : addedCouponsAndCartScopeDiscounts.values()) {
      if (discount.canBeAppliedPerItem()) discounts.put(discount.id, discount);
    }
    for (Map.Entry<String, Discount> applied : appliedDiscounts.entrySet()) {
      Discount discount = applied.getValue();
      if (compEnabled && discount.isComp()) continue;
      discounts.put(discountApplicationIdEnabled ? applied.getKey() : discount.id, discount);
    }
    return discounts;
  }

  /**
   * The discount to put on or take off the item: the one the item already has when it is taken
   * off, otherwise the toggleable one.
   */
  public static Discount getItemScopedDiscount(Map<String, Discount> availableDiscounts,
      Map<String, Discount> appliedDiscounts, String discountId, boolean applied) {
    Discount itemDiscount = appliedDiscounts.get(discountId);
    if (applied || itemDiscount == null) return availableDiscounts.get(discountId);
    return itemDiscount;
  }
}
