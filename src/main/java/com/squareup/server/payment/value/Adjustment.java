package com.squareup.server.payment.value;

/** A fee or discount as the payments endpoints take it in a request, sent as JSON. */
public class Adjustment {
}
