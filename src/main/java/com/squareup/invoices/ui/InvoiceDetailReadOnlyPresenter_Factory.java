/*
 * Supplies InvoiceDetailReadOnlyPresenter instances to Dagger. The factory keeps one Provider for
 * each of the presenter's ten constructor arguments. Each get() asks every provider for a value
 * and passes them on through newInstance(). create() only wraps the providers, so nothing is
 * resolved until get() runs. The two DateFormat providers share a type, so only their position in
 * the argument lists tells the medium format from the no-year one.
 */
package com.squareup.invoices.ui;

import com.squareup.invoicesappletapi.InvoicesAppletRunner;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.Features;
import com.squareup.text.Formatter;
import com.squareup.ui.cart.CartEntryViewsFactory;
import com.squareup.util.Clock;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.text.DateFormat;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * Dagger factory for InvoiceDetailReadOnlyPresenter; each get() builds a new presenter.
 */
public final class InvoiceDetailReadOnlyPresenter_Factory
    implements Factory<InvoiceDetailReadOnlyPresenter> {
  private final Provider<CartEntryViewsFactory> cartEntryViewsFactoryProvider;

  private final Provider<CrmInvoiceListRunner> runnerProvider;

  private final Provider<Res> resProvider;

  private final Provider<Flow> flowProvider;

  /**
   * Same type as the next field; swapping the two in any argument list still compiles but shows
   * dates with and without the year in the wrong places.
   */
  private final Provider<DateFormat> mediumDateFormatProvider;

  private final Provider<DateFormat> mediumDateFormatNoYearProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider;

  /**
   * The providers are stored and not called here, so a dependency that cannot be built fails at
   * get(), not at construction.
   */
  public InvoiceDetailReadOnlyPresenter_Factory(
      Provider<CartEntryViewsFactory> cartEntryViewsFactoryProvider,
      Provider<CrmInvoiceListRunner> runnerProvider,
      Provider<Res> resProvider,
      Provider<Flow> flowProvider,
      Provider<DateFormat> mediumDateFormatProvider,
      Provider<DateFormat> mediumDateFormatNoYearProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Clock> clockProvider,
      Provider<Features> featuresProvider,
      Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider) {
    this.cartEntryViewsFactoryProvider = cartEntryViewsFactoryProvider;
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.flowProvider = flowProvider;
    this.mediumDateFormatProvider = mediumDateFormatProvider;
    this.mediumDateFormatNoYearProvider = mediumDateFormatNoYearProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.clockProvider = clockProvider;
    this.featuresProvider = featuresProvider;
    this.invoicesAppletRunnerProvider = invoicesAppletRunnerProvider;
  }

  @Override
  public InvoiceDetailReadOnlyPresenter get() {
    // Every call of get() calls get() on all ten providers and builds a new presenter. Whether two
    // presenters share a Res, Flow or runner depends on how those providers are scoped. The
    // argument order must match the presenter's constructor.
    return newInstance(cartEntryViewsFactoryProvider.get(), runnerProvider.get(),
        resProvider.get(), flowProvider.get(), mediumDateFormatProvider.get(),
        mediumDateFormatNoYearProvider.get(), moneyFormatterProvider.get(), clockProvider.get(),
        featuresProvider.get(), invoicesAppletRunnerProvider.get());
  }

  /**
   * Same as calling the constructor; a static entry point for building the factory from its
   * providers.
   */
  public static InvoiceDetailReadOnlyPresenter_Factory create(
      Provider<CartEntryViewsFactory> cartEntryViewsFactoryProvider,
      Provider<CrmInvoiceListRunner> runnerProvider,
      Provider<Res> resProvider,
      Provider<Flow> flowProvider,
      Provider<DateFormat> mediumDateFormatProvider,
      Provider<DateFormat> mediumDateFormatNoYearProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<Clock> clockProvider,
      Provider<Features> featuresProvider,
      Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider) {
    return new InvoiceDetailReadOnlyPresenter_Factory(cartEntryViewsFactoryProvider,
        runnerProvider, resProvider, flowProvider, mediumDateFormatProvider,
        mediumDateFormatNoYearProvider, moneyFormatterProvider, clockProvider, featuresProvider,
        invoicesAppletRunnerProvider);
  }

  /**
   * Builds a presenter from values a caller already holds, with no providers involved; get() goes
   * through here, so both paths construct presenters the same way.
   */
  public static InvoiceDetailReadOnlyPresenter newInstance(
      CartEntryViewsFactory cartEntryViewsFactory, CrmInvoiceListRunner runner, Res res,
      Flow flow, DateFormat mediumDateFormat, DateFormat mediumDateFormatNoYear,
      Formatter<Money> moneyFormatter, Clock clock, Features features,
      InvoicesAppletRunner invoicesAppletRunner) {
    return new InvoiceDetailReadOnlyPresenter(cartEntryViewsFactory, runner, res, flow,
        mediumDateFormat, mediumDateFormatNoYear, moneyFormatter, clock, features,
        invoicesAppletRunner);
  }
}
