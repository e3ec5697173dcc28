/*
 * Carries a payment-accuracy event for a tender given as any BaseTender. The constructor passes
 * the tender and bill payment unchanged to the parent, which reads the ids, type and amounts.
 */
package com.squareup.log.accuracy;

import com.squareup.analytics.RegisterPaymentAccuracyName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.payment.BillPayment;
import com.squareup.payment.tender.BaseTender;

/** The payment-accuracy event of a tender of the bill. */
public class EmoneyTenderEvent extends PaymentAccuracyEvent {
  public EmoneyTenderEvent(EventStream.Name name, RegisterPaymentAccuracyName accuracyName,
      BaseTender tender, BillPayment payment) {
    super(name, accuracyName, tender, payment);
  }
}
