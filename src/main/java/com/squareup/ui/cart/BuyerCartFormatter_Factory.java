/*
 * Builds BuyerCartFormatter instances for Dagger's injection graph from seven dependency
 * providers. The constructor, or the static create, stores one Provider per dependency. Each get()
 * asks every provider for a value and passes the values to newInstance, which calls the
 * BuyerCartFormatter constructor directly. The only state is the final provider fields, so every
 * get() returns a newly constructed formatter.
 */
package com.squareup.ui.cart;

import com.squareup.CountryCode;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.settings.server.Features;
import com.squareup.text.Formatter;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyerCartFormatter_Factory implements Factory<BuyerCartFormatter> {
  /**
   * One provider per BuyerCartFormatter constructor argument; none is read until get() runs, so
   * dependencies are resolved at each call rather than at construction.
   */
  private final Provider<Features> featuresProvider;
  private final Provider<Transaction> transactionProvider;
  private final Provider<Res> resProvider;
  private final Provider<PerUnitFormatter> perUnitFormatterProvider;
  private final Provider<Formatter<Percentage>> percentageFormatterProvider;
  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;
  private final Provider<CountryCode> countryCodeProvider;

  public BuyerCartFormatter_Factory(Provider<Features> featuresProvider,
      Provider<Transaction> transactionProvider, Provider<Res> resProvider,
      Provider<PerUnitFormatter> perUnitFormatterProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<CountryCode> countryCodeProvider) {
    this.featuresProvider = featuresProvider;
    this.transactionProvider = transactionProvider;
    this.resProvider = resProvider;
    this.perUnitFormatterProvider = perUnitFormatterProvider;
    this.percentageFormatterProvider = percentageFormatterProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  /**
   * Calls each provider once, in the same order as newInstance's parameters; if any provider
   * throws, no formatter is built.
   */
  @Override
  public BuyerCartFormatter get() {
    return newInstance(featuresProvider.get(), transactionProvider.get(), resProvider.get(),
        perUnitFormatterProvider.get(), percentageFormatterProvider.get(),
        offlineModeMonitorProvider.get(), countryCodeProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order and doing no
   * checks on them.
   */
  public static BuyerCartFormatter_Factory create(Provider<Features> featuresProvider,
      Provider<Transaction> transactionProvider, Provider<Res> resProvider,
      Provider<PerUnitFormatter> perUnitFormatterProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<CountryCode> countryCodeProvider) {
    return new BuyerCartFormatter_Factory(featuresProvider, transactionProvider, resProvider,
        perUnitFormatterProvider, percentageFormatterProvider, offlineModeMonitorProvider,
        countryCodeProvider);
  }

  /**
   * Builds a formatter from already-resolved values without any providers; get() delegates here,
   * so both paths construct it the same way.
   */
  public static BuyerCartFormatter newInstance(Features features, Transaction transaction, Res res,
      PerUnitFormatter perUnitFormatter, Formatter<Percentage> percentageFormatter,
      OfflineModeMonitor offlineModeMonitor, CountryCode countryCode) {
    return new BuyerCartFormatter(features, transaction, res, perUnitFormatter,
        percentageFormatter, offlineModeMonitor, countryCode);
  }
}
