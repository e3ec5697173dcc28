/*
 * Rebuilds the order that a queued payment or capture task paid. Both public entry points pass the
 * task's itemization messages and total to one shared helper, which turns each message into a cart
 * item, builds a payment order from those items, and returns its snapshot.
 */
package com.squareup.payment;

import com.squareup.calc.constants.RoundingType;
import com.squareup.checkout.CartItem;
import com.squareup.protos.common.Money;
import com.squareup.queue.CaptureTask;
import com.squareup.queue.PaymentTask;
import com.squareup.server.payment.ItemizationMessage;

import java.util.ArrayList;
import java.util.List;

/** The order a queued payment task paid, made again from the item lines the task keeps. */
public final class OrderTaskHelper {
  /**
   * Only static methods are offered, so no instance is ever made.
   */
  private OrderTaskHelper() {
  }

  public static OrderSnapshot orderSnapshotForTask(PaymentTask task) {
    return orderSnapshot(task.getItemizations(), task.getTotal());
  }

  public static OrderSnapshot orderSnapshotForTask(CaptureTask task) {
    return orderSnapshot(task.getItemizations(), task.getTotal());
  }

  private static OrderSnapshot orderSnapshot(List<ItemizationMessage> itemizations, Money total) {
    List<CartItem> items = new ArrayList<>();
    for (ItemizationMessage message : itemizations) {
      items.add(new CartItem.Builder().of(message.itemization).build());
    }
    // Only the total's currency code is read here; its amount is not passed on, and rounding is
    // fixed to banker's.
    return Order.Builder.forPayment(null, total.currency_code, RoundingType.BANKERS)
        .items(items)
        .build()
        .snapshot();
  }
}
