/*
 * Static converters between an order's item lines and adjustments and the message types queued
 * tasks store. Itemizations go both ways. Adjustments only become AdjustmentMessages here.
 */
package com.squareup.server.payment;

import com.squareup.payment.OrderAdjustment;

import java.util.ArrayList;
import java.util.List;

/** Turns an order's item lines and adjustments into the messages queued tasks keep, and back. */
public final class AdjusterMessages {
  private AdjusterMessages() {
  }

  public static List<ItemizationMessage> asItemizationMessages(List<Itemization> itemizations) {
    // Each list is presized to its input. A null input list throws at size(), and an empty one
    // gives an empty result.
    List<ItemizationMessage> messages = new ArrayList<>(itemizations.size());
    for (Itemization itemization : itemizations) {
      messages.add(new ItemizationMessage(itemization));
    }
    return messages;
  }

  public static List<Itemization> fromItemizationMessages(List<ItemizationMessage> messages) {
    List<Itemization> itemizations = new ArrayList<>(messages.size());
    for (ItemizationMessage message : messages) {
      // Reads the message's itemization field directly, so the result follows the order of the
      // messages.
      itemizations.add(message.itemization);
    }
    return itemizations;
  }

  public static List<AdjustmentMessage> asAdjustmentMessages(List<OrderAdjustment> adjustments) {
    List<AdjustmentMessage> messages = new ArrayList<>(adjustments.size());
    for (OrderAdjustment adjustment : adjustments) {
      // Stores the enum constant's name as the type string. Renaming a subtotalType constant
      // therefore changes what queued tasks keep and later read.
      messages.add(new AdjustmentMessage(adjustment.subtotalType.name(), adjustment.appliedMoney));
    }
    return messages;
  }
}
