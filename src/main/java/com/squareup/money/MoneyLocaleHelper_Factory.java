/*
 * Dagger factory that builds a new MoneyLocaleHelper on each get(). It takes the currency code and
 * the formatter fresh from their providers and caches no instance.
 */
package com.squareup.money;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MoneyLocaleHelper_Factory implements Factory<MoneyLocaleHelper> {
  private final Provider<CurrencyCode> currencyCodeProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  public MoneyLocaleHelper_Factory(Provider<CurrencyCode> currencyCodeProvider, Provider<Formatter<Money>> moneyFormatterProvider) {
    this.currencyCodeProvider = currencyCodeProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
  }

  @Override
  public MoneyLocaleHelper get() {
    return newInstance(currencyCodeProvider.get(), moneyFormatterProvider.get());
  }

  public static MoneyLocaleHelper_Factory create(Provider<CurrencyCode> currencyCodeProvider, Provider<Formatter<Money>> moneyFormatterProvider) {
    return new MoneyLocaleHelper_Factory(currencyCodeProvider, moneyFormatterProvider);
  }

  /**
   * Takes values that are already resolved, so callers that hold a currency code and a formatter
   * can skip the providers.
   */
  public static MoneyLocaleHelper newInstance(CurrencyCode currencyCode, Formatter<Money> moneyFormatter) {
    return new MoneyLocaleHelper(currencyCode, moneyFormatter);
  }
}
