package com.squareup.adanalytics;

import com.squareup.CountryCode;
import com.squareup.protos.common.CurrencyCode;

import javax.inject.Inject;

/** For the builds that run no ad campaigns (the Reader SDK): no payment is reported anywhere. */
public class NoAdAnalytics implements AdAnalytics {
  @Inject public NoAdAnalytics() {
  }

  @Override public void recordTakePayment(String merchantToken, String billServerId,
      CurrencyCode currencyCode) {
  }

  @Override public void recordTakeItemizedPayment(String merchantToken) {
  }

  @Override public void recordActivation(String userToken, CountryCode countryCode,
      String merchantToken) {
  }
}
