/*
 * Makes the payment-accuracy event of a ZeroTender. The parent reads the bill id and total from
 * the payment, and the id, type and amounts from the tender.
 */
package com.squareup.log.accuracy;

import com.squareup.analytics.RegisterPaymentAccuracyName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.payment.BillPayment;
import com.squareup.payment.tender.ZeroTender;

/** The payment-accuracy event of a tender of the bill. */
public class ZeroTenderEvent extends PaymentAccuracyEvent {
  public ZeroTenderEvent(EventStream.Name name, RegisterPaymentAccuracyName accuracyName,
      ZeroTender tender, BillPayment payment) {
    super(name, accuracyName, tender, payment);
  }
}
