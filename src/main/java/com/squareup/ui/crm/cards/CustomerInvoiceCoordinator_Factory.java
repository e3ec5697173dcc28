/*
 * Builds CustomerInvoiceCoordinator objects for Dagger. create wraps four providers; get() reads
 * each one once and passes the values to newInstance, which calls the coordinator's constructor
 * with them. No provider is read until get() is called.
 */
package com.squareup.ui.crm.cards;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;
import java.text.DateFormat;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for CustomerInvoiceCoordinator; each get() builds a new one. */
public final class CustomerInvoiceCoordinator_Factory implements Factory<CustomerInvoiceCoordinator> {
  /**
   * Declared with a wildcard so that a provider of any Runner subtype fits without a cast.
   */
  private final Provider<? extends CustomerInvoiceScreen.Runner> runnerProvider;
  private final Provider<Res> resProvider;
  private final Provider<Formatter<Money>> moneyFormatterProvider;
  private final Provider<DateFormat> dateFormatProvider;

  public CustomerInvoiceCoordinator_Factory(Provider<? extends CustomerInvoiceScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<Formatter<Money>> moneyFormatterProvider, Provider<DateFormat> dateFormatProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.dateFormatProvider = dateFormatProvider;
  }

  @Override public CustomerInvoiceCoordinator get() {
    // The argument order (runner, res, money formatter, date format) must match newInstance.
    // Because the four types differ, a mix-up fails to compile.
    return newInstance(runnerProvider.get(), resProvider.get(), moneyFormatterProvider.get(), dateFormatProvider.get());
  }

  public static CustomerInvoiceCoordinator_Factory create(Provider<? extends CustomerInvoiceScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<Formatter<Money>> moneyFormatterProvider, Provider<DateFormat> dateFormatProvider) {
    return new CustomerInvoiceCoordinator_Factory(runnerProvider, resProvider, moneyFormatterProvider, dateFormatProvider);
  }

  /**
   * Takes ready values, for callers that build the coordinator without providers.
   */
  public static CustomerInvoiceCoordinator newInstance(CustomerInvoiceScreen.Runner runner, Res res, Formatter<Money> moneyFormatter, DateFormat dateFormat) {
    return new CustomerInvoiceCoordinator(runner, res, moneyFormatter, dateFormat);
  }
}
