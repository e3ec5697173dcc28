package com.squareup.server.payment;

import com.squareup.server.SimpleResponse;

/** Answer of the payments endpoints of {@link PaymentService}, read from JSON. */
public class CreatePaymentResponse extends SimpleResponse {
  /** The server's id of the payment created. */
  public String payment_id;
  public String receipt_number;

  public String getPaymentId() {
    return payment_id;
  }
}
