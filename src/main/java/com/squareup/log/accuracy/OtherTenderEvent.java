/*
 * Makes an OtherTender's payment-accuracy event. The OtherTender parameter limits what can be
 * passed, and the parent copies the bill id, total and tender fields.
 */
package com.squareup.log.accuracy;

import com.squareup.analytics.RegisterPaymentAccuracyName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.payment.BillPayment;
import com.squareup.payment.tender.OtherTender;

/** The payment-accuracy event of a tender of the bill. */
public class OtherTenderEvent extends PaymentAccuracyEvent {
  public OtherTenderEvent(EventStream.Name name, RegisterPaymentAccuracyName accuracyName,
      OtherTender tender, BillPayment payment) {
    super(name, accuracyName, tender, payment);
  }
}
