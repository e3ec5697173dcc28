package com.squareup.server.payment;

import com.squareup.server.SimpleResponse;

/** Answer of the payments endpoints of {@link PaymentService}, read from JSON. */
public class CaptureResponse extends SimpleResponse {
  /** The server's id of the captured payment. */
  public String payment_id;
}
