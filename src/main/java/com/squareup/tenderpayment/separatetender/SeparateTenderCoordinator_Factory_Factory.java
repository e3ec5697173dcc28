/*
 * Dagger factory producing SeparateTenderCoordinator.Factory, which depends on a Money formatter,
 * a MoneyLocaleHelper, a Res and a CurrencyCode. The four providers are stored at construction;
 * get() resolves each once per call and forwards them to newInstance in a fixed order that must
 * match the nested Factory's constructor. create() builds this factory from providers, and
 * newInstance builds the coordinator factory directly from values.
 */
package com.squareup.tenderpayment.separatetender;

import com.squareup.money.MoneyLocaleHelper;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeparateTenderCoordinator_Factory_Factory implements Factory<SeparateTenderCoordinator.Factory> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<MoneyLocaleHelper> moneyLocaleHelperProvider;

  private final Provider<Res> resProvider;

  /**
   * The currency code also comes through a provider, so each get() uses whatever currency it
   * supplies at that time rather than one fixed when this factory was made.
   */
  private final Provider<CurrencyCode> currencyCodeProvider;

  public SeparateTenderCoordinator_Factory_Factory(
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider, Provider<Res> resProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.moneyLocaleHelperProvider = moneyLocaleHelperProvider;
    this.resProvider = resProvider;
    this.currencyCodeProvider = currencyCodeProvider;
  }

  @Override public SeparateTenderCoordinator.Factory get() {
    return newInstance(moneyFormatterProvider.get(), moneyLocaleHelperProvider.get(), resProvider.get(), currencyCodeProvider.get());
  }

  public static SeparateTenderCoordinator_Factory_Factory create(
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider, Provider<Res> resProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    return new SeparateTenderCoordinator_Factory_Factory(moneyFormatterProvider, moneyLocaleHelperProvider, resProvider, currencyCodeProvider);
  }

  public static SeparateTenderCoordinator.Factory newInstance(Formatter<Money> moneyFormatter,
      MoneyLocaleHelper moneyLocaleHelper, Res res, CurrencyCode currencyCode) {
    return new SeparateTenderCoordinator.Factory(moneyFormatter, moneyLocaleHelper, res, currencyCode);
  }
}
