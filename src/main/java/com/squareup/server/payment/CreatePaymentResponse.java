package com.squareup.server.payment;

import com.squareup.server.SimpleResponse;

/** Answer of the payments endpoints of {@link PaymentService}, read from JSON. */
public class CreatePaymentResponse extends SimpleResponse {
}
