/*
 * Builds a WholeUnitMoneyHelper for the dependency graph: create() wraps the providers of the
 * short money formatter and the currency code, and each get() reads both and hands them to
 * newInstance, which calls the constructor. Nothing is cached, so every get() makes a new helper.
 */
package com.squareup.money;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WholeUnitMoneyHelper_Factory implements Factory<WholeUnitMoneyHelper> {
  private final Provider<Formatter<Money>> shortMoneyFormatterProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  public WholeUnitMoneyHelper_Factory(Provider<Formatter<Money>> shortMoneyFormatterProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    this.shortMoneyFormatterProvider = shortMoneyFormatterProvider;
    this.currencyCodeProvider = currencyCodeProvider;
  }

  @Override
  public WholeUnitMoneyHelper get() {
    // Providers are read on each call in constructor-argument order, formatter first, then
    // currency code.
    return newInstance(shortMoneyFormatterProvider.get(), currencyCodeProvider.get());
  }

  public static WholeUnitMoneyHelper_Factory create(Provider<Formatter<Money>> shortMoneyFormatterProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    return new WholeUnitMoneyHelper_Factory(shortMoneyFormatterProvider, currencyCodeProvider);
  }

  public static WholeUnitMoneyHelper newInstance(Formatter<Money> shortMoneyFormatter, CurrencyCode currencyCode) {
    return new WholeUnitMoneyHelper(shortMoneyFormatter, currencyCode);
  }
}
