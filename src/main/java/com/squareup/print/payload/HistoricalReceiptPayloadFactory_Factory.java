/*
 * Supplies HistoricalReceiptPayloadFactory objects on request. get resolves the settings,
 * resources, formatter and features providers and passes them, together with the locale provider
 * itself, to newInstance. Each call to get builds a separate factory.
 */
package com.squareup.print.payload;

import com.squareup.print.ReceiptFormatter;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class HistoricalReceiptPayloadFactory_Factory
    implements Factory<HistoricalReceiptPayloadFactory> {
  private final Provider<AccountStatusSettings> settingsProvider;
  private final Provider<Res> resProvider;
  private final Provider<ReceiptFormatter> formatterProvider;
  private final Provider<Features> featuresProvider;
  /**
   * Kept as a provider and passed on as one, not resolved here.
   */
  private final Provider<Locale> localeProvider;

  public HistoricalReceiptPayloadFactory_Factory(Provider<AccountStatusSettings> settingsProvider,
      Provider<Res> resProvider, Provider<ReceiptFormatter> formatterProvider,
      Provider<Features> featuresProvider, Provider<Locale> localeProvider) {
    this.settingsProvider = settingsProvider;
    this.resProvider = resProvider;
    this.formatterProvider = formatterProvider;
    this.featuresProvider = featuresProvider;
    this.localeProvider = localeProvider;
  }

  @Override public HistoricalReceiptPayloadFactory get() {
    // The locale provider is handed over as is, unlike the others, because createPayload reads it
    // for each non-gift receipt. The locale is therefore looked up when a receipt is built, not
    // when the factory is created.
    return newInstance(settingsProvider.get(), resProvider.get(), formatterProvider.get(),
        featuresProvider.get(), localeProvider);
  }

  public static HistoricalReceiptPayloadFactory_Factory create(
      Provider<AccountStatusSettings> settingsProvider, Provider<Res> resProvider,
      Provider<ReceiptFormatter> formatterProvider, Provider<Features> featuresProvider,
      Provider<Locale> localeProvider) {
    return new HistoricalReceiptPayloadFactory_Factory(settingsProvider, resProvider,
        formatterProvider, featuresProvider, localeProvider);
  }

  /**
   * Builds the factory from ready values. get goes through here so both paths build it the same
   * way.
   */
  public static HistoricalReceiptPayloadFactory newInstance(AccountStatusSettings settings, Res res,
      ReceiptFormatter formatter, Features features, Provider<Locale> localeProvider) {
    return new HistoricalReceiptPayloadFactory(settings, res, formatter, features, localeProvider);
  }
}
