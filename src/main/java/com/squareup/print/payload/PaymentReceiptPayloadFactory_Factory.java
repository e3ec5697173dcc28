/*
 * Supplies PaymentReceiptPayloadFactory objects on request. get resolves the settings, resources,
 * formatter and features providers and passes them, together with the locale provider itself, to
 * newInstance. Each call to get builds a separate factory.
 */
package com.squareup.print.payload;

import com.squareup.print.ReceiptFormatter;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class PaymentReceiptPayloadFactory_Factory
    implements Factory<PaymentReceiptPayloadFactory> {
  private final Provider<AccountStatusSettings> settingsProvider;
  private final Provider<Res> resProvider;
  private final Provider<ReceiptFormatter> formatterProvider;
  private final Provider<Features> featuresProvider;
  /**
   * Kept as a provider and passed on as one, not resolved here.
   */
  private final Provider<Locale> localeProvider;

  public PaymentReceiptPayloadFactory_Factory(Provider<AccountStatusSettings> settingsProvider,
      Provider<Res> resProvider, Provider<ReceiptFormatter> formatterProvider,
      Provider<Features> featuresProvider, Provider<Locale> localeProvider) {
    this.settingsProvider = settingsProvider;
    this.resProvider = resProvider;
    this.formatterProvider = formatterProvider;
    this.featuresProvider = featuresProvider;
    this.localeProvider = localeProvider;
  }

  @Override public PaymentReceiptPayloadFactory get() {
    // The locale provider is passed through as is, because createPayload reads it only when it
    // builds the items section, that is, for itemized receipts that are neither gift receipts nor
    // auth slips.
    return newInstance(settingsProvider.get(), resProvider.get(), formatterProvider.get(),
        featuresProvider.get(), localeProvider);
  }

  public static PaymentReceiptPayloadFactory_Factory create(
      Provider<AccountStatusSettings> settingsProvider, Provider<Res> resProvider,
      Provider<ReceiptFormatter> formatterProvider, Provider<Features> featuresProvider,
      Provider<Locale> localeProvider) {
    return new PaymentReceiptPayloadFactory_Factory(settingsProvider, resProvider,
        formatterProvider, featuresProvider, localeProvider);
  }

  /**
   * Builds the factory from ready values. get goes through here so both paths build it the same
   * way.
   */
  public static PaymentReceiptPayloadFactory newInstance(AccountStatusSettings settings, Res res,
      ReceiptFormatter formatter, Features features, Provider<Locale> localeProvider) {
    return new PaymentReceiptPayloadFactory(settings, res, formatter, features, localeProvider);
  }
}
