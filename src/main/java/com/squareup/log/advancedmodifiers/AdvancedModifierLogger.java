/*
 * Picks out the cart items that have selected modifiers and logs one action event per item, with
 * its name and modifier count. logModifiers does no filtering of its own, so passing the whole
 * cart would also log items that have no modifiers.
 */
package com.squareup.log.advancedmodifiers;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;
import com.squareup.checkout.CartItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** Logs the items of a completed bill that carry modifiers. */
public class AdvancedModifierLogger {
  private final Analytics analytics;

  @Inject public AdvancedModifierLogger(Analytics analytics) {
    this.analytics = analytics;
  }

  /** The items that have modifiers selected. */
  public static List<CartItem> interestingItems(List<CartItem> items) {
    List<CartItem> interesting = new ArrayList<>();
    for (CartItem item : items) {
      // Items without selected modifiers are skipped. An empty input gives an empty list, never
      // null.
      if (item.hasSelectedModifiers()) interesting.add(item);
    }
    return interesting;
  }

  public void logModifiers(List<CartItem> items) {
    for (CartItem item : items) {
      // The logged count is the size of selectedModifiers, with one event per item in the given
      // order.
      analytics.logEvent(new ModifiersEvent(item.itemName, item.selectedModifiers.size()));
    }
  }

  static final class ModifiersEvent extends ActionEvent {
    final String itemName;
    final int modifierListCount;

    ModifiersEvent(String itemName, int modifierListCount) {
      super(RegisterActionName.ADVANCED_MODIFIERS_ITEM_CHECKED_OUT);
      this.itemName = itemName;
      this.modifierListCount = modifierListCount;
    }
  }
}
