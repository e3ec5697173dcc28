package com.squareup.sdk.reader.internal;

import com.squareup.sdk.reader.authorization.AuthorizationManager;

/** Hands the Reader SDK's public managers to the SDK's entry; the app component is one. */
public interface SdkFactory {
  AuthorizationManager authorizationManager();

  CurrencyCodeMemoryCache currencyCodeMemoryCache();
}
