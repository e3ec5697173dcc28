/*
 * Supplies PaymentHudToaster instances for dependency injection. The four stored providers are
 * resolved on every get and passed to newInstance, so each call builds a new toaster, and toasters
 * share dependencies only as far as the providers' own scoping allows.
 */
package com.squareup.payment;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.register.widgets.HudToaster;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentHudToaster_Factory implements Factory<PaymentHudToaster> {
  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Res> resourcesProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  public PaymentHudToaster_Factory(
      Provider<HudToaster> hudToasterProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Res> resourcesProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    this.hudToasterProvider = hudToasterProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.resourcesProvider = resourcesProvider;
    this.currencyCodeProvider = currencyCodeProvider;
  }

  @Override
  public PaymentHudToaster get() {
    // The order matches the constructor: toaster, money formatter, resources, currency code. The
    // currency code is what the toaster later uses to format out-of-range amounts.
    return newInstance(
        hudToasterProvider.get(),
        moneyFormatterProvider.get(),
        resourcesProvider.get(),
        currencyCodeProvider.get());
  }

  public static PaymentHudToaster_Factory create(
      Provider<HudToaster> hudToasterProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Res> resourcesProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    return new PaymentHudToaster_Factory(
        hudToasterProvider, moneyFormatterProvider, resourcesProvider, currencyCodeProvider);
  }

  public static PaymentHudToaster newInstance(
      HudToaster hudToaster,
      Formatter<Money> moneyFormatter,
      Res resources,
      CurrencyCode currencyCode) {
    return new PaymentHudToaster(hudToaster, moneyFormatter, resources, currencyCode);
  }
}
