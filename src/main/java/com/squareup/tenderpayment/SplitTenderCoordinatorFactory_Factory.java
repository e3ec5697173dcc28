/*
 * Builds SplitTenderCoordinatorFactory objects for Dagger from four providers: a money formatter,
 * a MoneyLocaleHelper, resources and a currency code. create() and the constructor only store the
 * providers, and nothing is fetched until get(). get() reads all four and hands them to
 * newInstance, so each get() returns a separate SplitTenderCoordinatorFactory.
 */
package com.squareup.tenderpayment;

import com.squareup.money.MoneyLocaleHelper;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplitTenderCoordinatorFactory_Factory implements Factory<SplitTenderCoordinatorFactory> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<MoneyLocaleHelper> moneyLocaleHelperProvider;

  private final Provider<Res> resProvider;

  /**
   * The currency code has its own provider, separate from the formatter. The value used is
   * whatever that binding yields when get() runs.
   */
  private final Provider<CurrencyCode> currencyCodeProvider;

  public SplitTenderCoordinatorFactory_Factory(
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider, Provider<Res> resProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.moneyLocaleHelperProvider = moneyLocaleHelperProvider;
    this.resProvider = resProvider;
    this.currencyCodeProvider = currencyCodeProvider;
  }

  @Override
  public SplitTenderCoordinatorFactory get() {
    // The providers are read left to right in constructor order. If any provider throws, the call
    // stops before a SplitTenderCoordinatorFactory is built.
    return newInstance(moneyFormatterProvider.get(), moneyLocaleHelperProvider.get(), resProvider.get(), currencyCodeProvider.get());
  }

  public static SplitTenderCoordinatorFactory_Factory create(
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider, Provider<Res> resProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    return new SplitTenderCoordinatorFactory_Factory(moneyFormatterProvider, moneyLocaleHelperProvider, resProvider, currencyCodeProvider);
  }

  public static SplitTenderCoordinatorFactory newInstance(Formatter<Money> moneyFormatter,
      MoneyLocaleHelper moneyLocaleHelper, Res res, CurrencyCode currencyCode) {
    return new SplitTenderCoordinatorFactory(moneyFormatter, moneyLocaleHelper, res, currencyCode);
  }
}
