package com.squareup.checkout;

import com.squareup.protos.client.bills.DiscountLineItem;
import com.squareup.protos.common.Money;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import kotlin.Pair;

import static shadow.com.squareup.wire.Wire.get;

/** Discounts read from and written to the discount lines of an itemization. */
public final class Discounts {
  private Discounts() {
  }

  /**
   * The discount of each line that is neither deleted nor without its backing discount, with the
   * line; the variation is read only when there is such a line.
   */
  public static List<Pair<DiscountLineItem, Discount>> deserializeToDiscounts(
      List<DiscountLineItem> lineItems, Supplier<String> variationId) {
    List<Pair<DiscountLineItem, Discount>> discounts = new ArrayList<>();
    for (DiscountLineItem lineItem : lineItems) {
      if (get(lineItem.write_only_deleted, false) || lineItem.write_only_backing_details == null
          || lineItem.write_only_backing_details.discount == null) {
        continue;
      }
      boolean byPricingRule =
          lineItem.application_method == DiscountLineItem.ApplicationMethod.PRICING_RULE;
      discounts.add(new Pair<>(lineItem,
          new Discount.Builder(lineItem, variationId.get(), byPricingRule).build()));
    }
    return discounts;
  }

  /**
   * One line per discount: lines of the same backing discount become the first of them with
   * their applied amounts added up. Lines keep the order of their discounts' first lines.
   */
  /** Takes out of {@code discounts} those that go on one item only (coupons for an item). */
  public static void removeDiscountsThatCanBeAppliedToOnlyOneItem(Map<String, Discount> discounts) {
    Iterator<Discount> it = discounts.values().iterator();
    while (it.hasNext()) {
      if (it.next().canOnlyBeAppliedToOneItem()) it.remove();
    }
  }

  public static List<DiscountLineItem> toMergedDiscountLineItems(List<DiscountLineItem> lineItems) {
    Map<String, DiscountLineItem> merged = new LinkedHashMap<>();
    List<DiscountLineItem> result = new ArrayList<>();
    for (DiscountLineItem lineItem : lineItems) {
      String id = lineItem.write_only_backing_details == null
          || lineItem.write_only_backing_details.discount == null
          ? null : lineItem.write_only_backing_details.discount.id;
      DiscountLineItem first = id == null ? null : merged.get(id);
      if (first == null) {
        if (id != null) merged.put(id, lineItem);
        result.add(lineItem);
        continue;
      }
      Money sum = addApplied(first, lineItem);
      DiscountLineItem combined = first.newBuilder()
          .amounts((first.amounts == null ? new DiscountLineItem.Amounts.Builder()
              : first.amounts.newBuilder()).applied_money(sum).build())
          .build();
      result.set(result.indexOf(first), combined);
      merged.put(id, combined);
    }
    return result;
  }

  private static Money addApplied(DiscountLineItem a, DiscountLineItem b) {
    Money left = a.amounts == null ? null : a.amounts.applied_money;
    Money right = b.amounts == null ? null : b.amounts.applied_money;
    if (left == null) return right;
    if (right == null) return left;
    return new Money(left.amount + right.amount, left.currency_code);
  }
}
