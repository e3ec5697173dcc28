package com.squareup.print.payload;

import com.squareup.protos.common.Money;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class PaymentReceiptPayloadFactory_Factory
    implements Factory<PaymentReceiptPayloadFactory> {
  private final Provider<AccountStatusSettings> settingsProvider;
  private final Provider<Res> resProvider;
  private final Provider<Formatter<Money>> moneyFormatterProvider;
  private final Provider<Locale> localeProvider;

  public PaymentReceiptPayloadFactory_Factory(Provider<AccountStatusSettings> settingsProvider,
      Provider<Res> resProvider, Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Locale> localeProvider) {
    this.settingsProvider = settingsProvider;
    this.resProvider = resProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.localeProvider = localeProvider;
  }

  @Override public PaymentReceiptPayloadFactory get() {
    return newInstance(settingsProvider.get(), resProvider.get(), moneyFormatterProvider.get(),
        localeProvider);
  }

  public static PaymentReceiptPayloadFactory_Factory create(
      Provider<AccountStatusSettings> settingsProvider, Provider<Res> resProvider,
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Locale> localeProvider) {
    return new PaymentReceiptPayloadFactory_Factory(settingsProvider, resProvider,
        moneyFormatterProvider, localeProvider);
  }

  public static PaymentReceiptPayloadFactory newInstance(AccountStatusSettings settings, Res res,
      Formatter<Money> moneyFormatter, Provider<Locale> localeProvider) {
    return new PaymentReceiptPayloadFactory(settings, res, moneyFormatter, localeProvider);
  }
}
