/*
 * Flattens a payment, a bill id or a tender into nullable fields of an event-stream event. The
 * three entry constructors all lead into one private constructor that null-checks each source. A
 * bill-only event therefore carries just the bill ids, a payment event adds the total, and a
 * tender event also adds the tender's client id, type, amount and tip.
 */
package com.squareup.log.accuracy;

import com.squareup.analytics.RegisterPaymentAccuracyName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.payment.Payment;
import com.squareup.payment.tender.BaseTender;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.common.Money;

/**
 * A payment-accuracy event: the bill, what the payment totals and, for a tender's event, the
 * tender's id, type and amounts.
 */
public class PaymentAccuracyEvent extends EventStreamEvent {
  public final String billClientId;
  public final String billServerId;
  public final Long paymentTotalAmount;
  public final String tenderClientId;
  public final String tenderType;
  public final Long tenderAmount;
  public final Long tenderTipAmount;

  public PaymentAccuracyEvent(EventStream.Name name, RegisterPaymentAccuracyName accuracyName,
      Payment payment) {
    // Payment-level event: it carries the bill ids and the payment total, and every tender field
    // stays null.
    this(name, accuracyName, payment.getBillId(), payment.getTotal(), null);
  }

  public PaymentAccuracyEvent(EventStream.Name name, RegisterPaymentAccuracyName accuracyName,
      IdPair billId) {
    // The total and all tender fields are null here; a null billId also leaves both bill id fields
    // null.
    this(name, accuracyName, billId, null, null);
  }

  /**
   * Protected, so only subclasses such as the per-tender events can attach a tender.
   */
  protected PaymentAccuracyEvent(EventStream.Name name, RegisterPaymentAccuracyName accuracyName,
      BaseTender tender, Payment payment) {
    this(name, accuracyName, payment.getBillId(), payment.getTotal(), tender);
  }

  private PaymentAccuracyEvent(EventStream.Name name, RegisterPaymentAccuracyName accuracyName,
      IdPair billId, Money total, BaseTender tender) {
    super(name, accuracyName.getName());
    this.billClientId = billId == null ? null : billId.client_id;
    this.billServerId = billId == null ? null : billId.server_id;
    this.paymentTotalAmount = total == null ? null : total.amount;
    this.tenderClientId = tender == null ? null : tender.getClientId();
    this.tenderType = tender == null ? null : String.valueOf(tender.getTenderType());
    // The amount and the tip are null-checked apart from the tender itself, so a tender with no
    // tip still logs its amount.
    this.tenderAmount = tender == null || tender.getAmount() == null ? null : tender.getAmount().amount;
    this.tenderTipAmount = tender == null || tender.getTip() == null ? null : tender.getTip().amount;
  }
}
