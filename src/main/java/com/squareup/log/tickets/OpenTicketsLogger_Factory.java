/*
 * Supplies OpenTicketsLogger objects for Dagger from four providers: analytics, a clock, a money
 * formatter and a currency code. create only stores the providers, so nothing is read until get
 * runs. get reads each provider once per call and hands the values to newInstance.
 */
package com.squareup.log.tickets;

import com.squareup.analytics.Analytics;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OpenTicketsLogger_Factory implements Factory<OpenTicketsLogger> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  public OpenTicketsLogger_Factory(Provider<Analytics> analyticsProvider, Provider<Clock> clockProvider, Provider<Formatter<Money>> moneyFormatterProvider, Provider<CurrencyCode> currencyCodeProvider) {
    this.analyticsProvider = analyticsProvider;
    this.clockProvider = clockProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.currencyCodeProvider = currencyCodeProvider;
  }

  @Override
  public OpenTicketsLogger get() {
    // Nothing is cached here, so each call yields a distinct OpenTicketsLogger built from freshly
    // read dependencies.
    return newInstance(analyticsProvider.get(), clockProvider.get(), moneyFormatterProvider.get(), currencyCodeProvider.get());
  }

  public static OpenTicketsLogger_Factory create(Provider<Analytics> analyticsProvider, Provider<Clock> clockProvider, Provider<Formatter<Money>> moneyFormatterProvider, Provider<CurrencyCode> currencyCodeProvider) {
    return new OpenTicketsLogger_Factory(analyticsProvider, clockProvider, moneyFormatterProvider, currencyCodeProvider);
  }

  /**
   * The argument order follows the OpenTicketsLogger constructor: analytics, clock, money
   * formatter, then currency code.
   */
  public static OpenTicketsLogger newInstance(Analytics analytics, Clock clock, Formatter<Money> moneyFormatter, CurrencyCode currencyCode) {
    return new OpenTicketsLogger(analytics, clock, moneyFormatter, currencyCode);
  }
}
