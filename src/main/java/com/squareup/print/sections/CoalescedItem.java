package com.squareup.print.sections;

import com.squareup.checkout.CartItem;

import java.util.ArrayList;
import java.util.List;

/** Joins like items of a receipt into one row with their quantities summed. */
public final class CoalescedItem {
  private CoalescedItem() {
  }

  /**
   * Items that can coalesce ({@link CartItem#canCoalesce}, both voided or both not) become one, at
   * the place of the first, with the sum of their quantities.
   */
  public static List<CartItem> coalesce(List<CartItem> items) {
    List<CartItem> result = new ArrayList<>();
    for (CartItem item : items) {
      int i = 0;
      while (i < result.size() && !(result.get(i).isVoided() == item.isVoided()
          && result.get(i).canCoalesce(item))) {
        i++;
      }
      if (i == result.size()) {
        result.add(item);
      } else {
        CartItem same = result.get(i);
        result.set(i, same.buildUpon().quantity(same.quantity.add(item.quantity)).build());
      }
    }
    return result;
  }
}
