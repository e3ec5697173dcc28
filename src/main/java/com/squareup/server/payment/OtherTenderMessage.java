/*
 * Carries a payment taken by another tender type to the payments endpoints as JSON, storing each
 * constructor argument unchanged. Unlike the cash body it has no tendered or change amounts. It
 * adds tender_type, tender_note and tip_cents.
 */
package com.squareup.server.payment;

import com.squareup.server.account.protos.OtherTenderType;

import java.util.List;

/** Body of a request to the payments endpoints of {@link PaymentService}, sent as JSON. */
public class OtherTenderMessage {
  public final long amount_cents;
  public final long tax_cents;
  public final List<AdjustmentMessage> adjustments;
  public final List<ItemizationMessage> itemizations;
  public final String receipt_note;
  public final String unique_key;
  public final String created_at;
  public final String currency_code;
  public final boolean offline;
  public final OtherTenderType tender_type;
  public final String tender_note;
  public final List<ItemModel> items_model;
  /**
   * The tip is held apart from amount_cents. The constructor takes it last, after itemsModel, so
   * callers passing arguments by position must keep that order.
   */
  public final long tip_cents;

  public OtherTenderMessage(long amountCents, long taxCents, List<AdjustmentMessage> adjustments,
      List<ItemizationMessage> itemizations, String receiptNote, String uniqueKey,
      String createdAt, String currencyCode, boolean offline, OtherTenderType tenderType,
      String tenderNote, List<ItemModel> itemsModel, long tipCents) {
    // Nothing is validated. Negative cents or null lists are stored as they come.
    this.amount_cents = amountCents;
    this.tax_cents = taxCents;
    this.adjustments = adjustments;
    this.itemizations = itemizations;
    this.receipt_note = receiptNote;
    this.unique_key = uniqueKey;
    this.created_at = createdAt;
    this.currency_code = currencyCode;
    this.offline = offline;
    this.tender_type = tenderType;
    this.tender_note = tenderNote;
    this.items_model = itemsModel;
    this.tip_cents = tipCents;
  }
}
