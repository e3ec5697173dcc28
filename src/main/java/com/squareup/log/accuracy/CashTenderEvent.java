/*
 * Carries a cash tender's payment-accuracy event. The constructor takes a CashTender and hands it,
 * with the bill payment, to the parent's tender constructor.
 */
package com.squareup.log.accuracy;

import com.squareup.analytics.RegisterPaymentAccuracyName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.payment.BillPayment;
import com.squareup.payment.tender.CashTender;

/** The payment-accuracy event of a tender of the bill. */
public class CashTenderEvent extends PaymentAccuracyEvent {
  public CashTenderEvent(EventStream.Name name, RegisterPaymentAccuracyName accuracyName,
      CashTender tender, BillPayment payment) {
    super(name, accuracyName, tender, payment);
  }
}
