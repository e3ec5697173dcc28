package com.squareup.print.payload;

import com.squareup.protos.common.Money;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class HistoricalReceiptPayloadFactory_Factory
    implements Factory<HistoricalReceiptPayloadFactory> {
  private final Provider<AccountStatusSettings> settingsProvider;
  private final Provider<Res> resProvider;
  private final Provider<Formatter<Money>> moneyFormatterProvider;
  private final Provider<Locale> localeProvider;

  public HistoricalReceiptPayloadFactory_Factory(Provider<AccountStatusSettings> settingsProvider,
      Provider<Res> resProvider, Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Locale> localeProvider) {
    this.settingsProvider = settingsProvider;
    this.resProvider = resProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.localeProvider = localeProvider;
  }

  @Override public HistoricalReceiptPayloadFactory get() {
    return newInstance(settingsProvider.get(), resProvider.get(), moneyFormatterProvider.get(),
        localeProvider);
  }

  public static HistoricalReceiptPayloadFactory_Factory create(
      Provider<AccountStatusSettings> settingsProvider, Provider<Res> resProvider,
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Locale> localeProvider) {
    return new HistoricalReceiptPayloadFactory_Factory(settingsProvider, resProvider,
        moneyFormatterProvider, localeProvider);
  }

  public static HistoricalReceiptPayloadFactory newInstance(AccountStatusSettings settings,
      Res res, Formatter<Money> moneyFormatter, Provider<Locale> localeProvider) {
    return new HistoricalReceiptPayloadFactory(settings, res, moneyFormatter, localeProvider);
  }
}
