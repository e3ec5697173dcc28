package com.squareup.server.payment;

/** Body of a request to the payments endpoints of {@link PaymentService}, sent as JSON. */
public class OtherTenderMessage {
}
