package com.squareup.checkout;

/** What an order adjustment is counted as in the bill's subtotal lines. */
public enum SubtotalType {
  DISCOUNT, INCLUSIVE_TAX, TAX, SURCHARGE, SWEDISH_ROUNDING
}
