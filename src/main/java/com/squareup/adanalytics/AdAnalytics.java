package com.squareup.adanalytics;

import com.squareup.CountryCode;
import com.squareup.protos.common.CurrencyCode;

/** Reports the merchant's payments to the ad networks that measure the app's campaigns. */
public interface AdAnalytics {
  void recordTakePayment(String merchantToken, String billServerId, CurrencyCode currencyCode);

  void recordTakeItemizedPayment(String merchantToken);

  /** The merchant activated the account (finished the web sign-up). */
  void recordActivation(String userToken, CountryCode countryCode, String merchantToken);
}
