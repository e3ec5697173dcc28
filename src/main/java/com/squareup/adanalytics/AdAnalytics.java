package com.squareup.adanalytics;

import com.squareup.protos.common.CurrencyCode;

/** Reports the merchant's payments to the ad networks that measure the app's campaigns. */
public interface AdAnalytics {
  void recordTakePayment(String merchantToken, String billServerId, CurrencyCode currencyCode);

  void recordTakeItemizedPayment(String merchantToken);
}
