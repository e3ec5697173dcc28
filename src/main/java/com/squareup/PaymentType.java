package com.squareup;

/** How a payment is taken: on a bill (the first and the second bill flow), by card, in cash. */
public enum PaymentType {
  BILL,
  BILL2,
  CARD,
  CASH
}
