/*
 * Carries a cash payment to the payments endpoints as JSON. The constructor stores each argument
 * as given in a public final field whose snake_case name is its JSON key. It checks nothing, so
 * keeping amount, tendered and change consistent is left to the caller.
 */
package com.squareup.server.payment;

import java.util.List;

/** Body of a request to the payments endpoints of {@link PaymentService}, sent as JSON. */
public class CashMessage {
  /**
   * Every amount is a count of cents held in a long, so 12.50 is sent as 1250.
   */
  public final long amount_cents;
  public final long tendered_cents;
  public final long change_cents;
  public final long tax_cents;
  public final List<AdjustmentMessage> adjustments;
  public final List<ItemizationMessage> itemizations;
  public final String receipt_note;
  public final String unique_key;
  public final String created_at;
  public final String currency_code;
  public final boolean offline;
  public final List<ItemModel> items_model;

  public CashMessage(long amountCents, long tenderedCents, long changeCents, long taxCents,
      List<AdjustmentMessage> adjustments, List<ItemizationMessage> itemizations,
      String receiptNote, String uniqueKey, String createdAt, String currencyCode, boolean offline,
      List<ItemModel> itemsModel) {
    this.amount_cents = amountCents;
    this.tendered_cents = tenderedCents;
    this.change_cents = changeCents;
    this.tax_cents = taxCents;
    // The lists are stored by reference, not copied, so a later change to a caller's list changes
    // what this message sends.
    this.adjustments = adjustments;
    this.itemizations = itemizations;
    this.receipt_note = receiptNote;
    this.unique_key = uniqueKey;
    this.created_at = createdAt;
    this.currency_code = currencyCode;
    this.offline = offline;
    this.items_model = itemsModel;
  }
}
