package com.squareup.print.payload;

import com.squareup.payment.BillPayment;
import com.squareup.payment.Payment;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.tender.BaseTender;

/** Builds receipt payloads for payments. */
public class PaymentReceiptPayloadFactory {
  /**
   * The tender a receipt prints for: the last tender added to a bill payment, or null when the
   * payment has none.
   */
  public static BaseTender getTenderForPrinting(PaymentReceipt receipt) {
    Payment payment = receipt.getPayment();
    if (payment instanceof BillPayment && ((BillPayment) payment).hasLastAddedTender()) {
      return ((BillPayment) payment).requireLastAddedTender();
    }
    return null;
  }
}
