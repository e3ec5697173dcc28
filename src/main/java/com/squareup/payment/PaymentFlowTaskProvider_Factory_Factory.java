/*
 * Supplies the nested PaymentFlowTaskProvider.Factory for dependency injection, following the same
 * pattern as the other factories. Four providers are stored, and each get resolves them anew and
 * builds a fresh Factory through newInstance, with nothing cached between calls.
 */
package com.squareup.payment;

import com.squareup.account.ServerClock;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentFlowTaskProvider_Factory_Factory
    implements Factory<PaymentFlowTaskProvider.Factory> {
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<ServerClock> serverClockProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  private final Provider<Features> featuresProvider;

  public PaymentFlowTaskProvider_Factory_Factory(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<ServerClock> serverClockProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<Features> featuresProvider) {
    this.settingsProvider = settingsProvider;
    this.serverClockProvider = serverClockProvider;
    this.currencyCodeProvider = currencyCodeProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public PaymentFlowTaskProvider.Factory get() {
    // Argument order must match the Factory constructor: account settings, server clock, currency
    // code, then features. The four types all differ, so a mismatch would fail to compile rather
    // than silently swap values.
    return newInstance(
        settingsProvider.get(),
        serverClockProvider.get(),
        currencyCodeProvider.get(),
        featuresProvider.get());
  }

  public static PaymentFlowTaskProvider_Factory_Factory create(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<ServerClock> serverClockProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<Features> featuresProvider) {
    return new PaymentFlowTaskProvider_Factory_Factory(
        settingsProvider, serverClockProvider, currencyCodeProvider, featuresProvider);
  }

  public static PaymentFlowTaskProvider.Factory newInstance(
      AccountStatusSettings settings,
      ServerClock serverClock,
      CurrencyCode currencyCode,
      Features features) {
    return new PaymentFlowTaskProvider.Factory(settings, serverClock, currencyCode, features);
  }
}
