/*
 * Dagger factory for RealTicketAutoIdentifiers. It holds four providers: the transaction, the
 * ticket identifier service, the auto-numbering preference and the printer stations. Each get()
 * asks every provider for a value and builds a new instance, with no caching, so callers who need
 * one shared instance must get it from the scope that owns it. create builds the factory from
 * providers. newInstance builds the object straight from values already in hand, using the
 * transaction-first order that RealTicketAutoIdentifiers' constructor expects.
 */
package com.squareup.print;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.payment.Transaction;
import com.squareup.server.TicketIdentifierService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealTicketAutoIdentifiers_Factory implements Factory<RealTicketAutoIdentifiers> {
  private final Provider<Transaction> transactionProvider;

  private final Provider<TicketIdentifierService> identifierServiceProvider;

  private final Provider<Preference<Boolean>> ticketAutoNumberingEnabledProvider;

  private final Provider<PrinterStations> printerStationsProvider;

  public RealTicketAutoIdentifiers_Factory(Provider<Transaction> transactionProvider,
      Provider<TicketIdentifierService> identifierServiceProvider,
      Provider<Preference<Boolean>> ticketAutoNumberingEnabledProvider,
      Provider<PrinterStations> printerStationsProvider) {
    this.transactionProvider = transactionProvider;
    this.identifierServiceProvider = identifierServiceProvider;
    this.ticketAutoNumberingEnabledProvider = ticketAutoNumberingEnabledProvider;
    this.printerStationsProvider = printerStationsProvider;
  }

  /**
   * Argument order must match the constructor: transaction first, even though the service and
   * preference are stored in a different order there.
   */
  @Override public RealTicketAutoIdentifiers get() {
    return newInstance(transactionProvider.get(),
        identifierServiceProvider.get(), ticketAutoNumberingEnabledProvider.get(),
        printerStationsProvider.get());
  }

  public static RealTicketAutoIdentifiers_Factory create(
      Provider<Transaction> transactionProvider,
      Provider<TicketIdentifierService> identifierServiceProvider,
      Provider<Preference<Boolean>> ticketAutoNumberingEnabledProvider,
      Provider<PrinterStations> printerStationsProvider) {
    return new RealTicketAutoIdentifiers_Factory(transactionProvider, identifierServiceProvider,
        ticketAutoNumberingEnabledProvider, printerStationsProvider);
  }

  /**
   * Package-private constructor access works here because this class is in the same package.
   */
  public static RealTicketAutoIdentifiers newInstance(
      Transaction transaction, TicketIdentifierService identifierService,
      Preference<Boolean> ticketAutoNumberingEnabled, PrinterStations printerStations) {
    return new RealTicketAutoIdentifiers(transaction, identifierService,
        ticketAutoNumberingEnabled, printerStations);
  }
}
