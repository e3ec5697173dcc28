package com.squareup.sdk.reader.internal;

import com.squareup.sdk.reader.checkout.CurrencyCode;

/** The currency of the authorized location, or null while none is authorized. */
public interface CurrencyCodeMemoryCache {
  CurrencyCode getCurrencyCode();
}
