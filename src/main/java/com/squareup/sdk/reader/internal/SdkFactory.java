package com.squareup.sdk.reader.internal;

import com.squareup.sdk.reader.authorization.AuthorizationManager;
import com.squareup.sdk.reader.checkout.CheckoutManager;
import com.squareup.sdk.reader.crm.CustomerCardManager;
import com.squareup.sdk.reader.hardware.ReaderManager;

/** Hands the Reader SDK's public managers to the SDK's entry; the app component is one. */
public interface SdkFactory {
  AuthorizationManager authorizationManager();

  CheckoutManager checkoutManager();

  CustomerCardManager customerCardManager();

  ReaderManager readerManager();

  CurrencyCodeMemoryCache currencyCodeMemoryCache();

  MoneyFormatHelper moneyFormatHelper();
}
