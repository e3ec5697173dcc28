package com.squareup.server.payment;

import java.util.List;

/** Body of a request to the payments endpoints of {@link PaymentService}, sent as JSON. */
public class ItemizationsMessage {
  public final String bill_id;
  public final String payment_id;
  public final List<AdjustmentMessage> adjustments;
  public final List<ItemizationMessage> itemizations;
  public final String description;
  public final List<ItemModel> items_model;

  private ItemizationsMessage(String billId, String paymentId, List<AdjustmentMessage> adjustments,
      List<ItemizationMessage> itemizations, String description, List<ItemModel> itemsModel) {
    this.bill_id = billId;
    this.payment_id = paymentId;
    this.adjustments = adjustments;
    this.itemizations = itemizations;
    this.description = description;
    this.items_model = itemsModel;
  }

  /** The itemizations of a bill. */
  public static ItemizationsMessage forBill(String billId, List<AdjustmentMessage> adjustments,
      List<ItemizationMessage> itemizations, String description) {
    return new ItemizationsMessage(billId, null, adjustments, itemizations, description, null);
  }

  /** The itemizations of a legacy payment, by its id, sent with its capture. */
  public static ItemizationsMessage forCapture(String paymentId,
      List<AdjustmentMessage> adjustments, List<ItemizationMessage> itemizations,
      String description, List<ItemModel> itemsModel) {
    return new ItemizationsMessage(null, paymentId, adjustments, itemizations, description,
        itemsModel);
  }
}
