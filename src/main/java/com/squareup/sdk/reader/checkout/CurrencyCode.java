package com.squareup.sdk.reader.checkout;

/** The currencies of the markets where the reader SDK takes payments. */
public enum CurrencyCode {
  AUD, CAD, EUR, GBP, JPY, USD
}
