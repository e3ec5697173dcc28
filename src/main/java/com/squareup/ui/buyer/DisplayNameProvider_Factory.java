/*
 * Dagger factory that builds a DisplayNameProvider from the transaction and printer stations,
 * resolving both providers afresh on each get().
 */
package com.squareup.ui.buyer;

import com.squareup.payment.Transaction;
import com.squareup.print.PrinterStations;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DisplayNameProvider_Factory implements Factory<DisplayNameProvider> {
  private final Provider<Transaction> transactionProvider;

  private final Provider<PrinterStations> printerStationsProvider;

  public DisplayNameProvider_Factory(Provider<Transaction> transactionProvider, Provider<PrinterStations> printerStationsProvider) {
    this.transactionProvider = transactionProvider;
    this.printerStationsProvider = printerStationsProvider;
  }

  @Override
  public DisplayNameProvider get() {
    // Providers are read here, not in the constructor, so each call gets whatever the component
    // binds at that moment and builds a new instance.
    return newInstance(transactionProvider.get(), printerStationsProvider.get());
  }

  public static DisplayNameProvider_Factory create(Provider<Transaction> transactionProvider, Provider<PrinterStations> printerStationsProvider) {
    return new DisplayNameProvider_Factory(transactionProvider, printerStationsProvider);
  }

  /**
   * For callers that already hold both values; the argument order matches the constructor.
   */
  public static DisplayNameProvider newInstance(Transaction transaction, PrinterStations printerStations) {
    return new DisplayNameProvider(transaction, printerStations);
  }
}
