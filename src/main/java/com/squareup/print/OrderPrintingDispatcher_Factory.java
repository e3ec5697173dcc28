/*
 * Builds an OrderPrintingDispatcher for Dagger from seven providers, one per constructor argument
 * of the dispatcher. An instance keeps the providers and resolves every one of them on each get,
 * then passes the values to newInstance. The static create and newInstance let callers make the
 * factory or the dispatcher without an instance. No value is cached, so each get yields a new
 * dispatcher built from whatever each provider returns at that moment.
 */
package com.squareup.print;

import com.squareup.print.payload.HistoricalReceiptPayloadFactory;
import com.squareup.print.payload.PaymentReceiptPayloadFactory;
import com.squareup.print.payload.StubPayload;
import com.squareup.print.payload.TicketPayload;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderPrintingDispatcher_Factory implements Factory<OrderPrintingDispatcher> {
  /**
   * The providers are held, not their values, so nothing is resolved until get is called; building
   * the factory never touches the print spooler, stations or resources.
   */
  private final Provider<PrintSpooler> printSpoolerProvider;
  private final Provider<PrinterStations> printerStationsProvider;
  private final Provider<PaymentReceiptPayloadFactory> paymentReceiptPayloadFactoryProvider;
  private final Provider<HistoricalReceiptPayloadFactory> historicalReceiptPayloadFactoryProvider;
  private final Provider<StubPayload.Factory> stubPayloadFactoryProvider;
  private final Provider<TicketPayload.Factory> ticketPayloadFactoryProvider;
  private final Provider<Res> resProvider;

  public OrderPrintingDispatcher_Factory(Provider<PrintSpooler> printSpoolerProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<PaymentReceiptPayloadFactory> paymentReceiptPayloadFactoryProvider,
      Provider<HistoricalReceiptPayloadFactory> historicalReceiptPayloadFactoryProvider,
      Provider<StubPayload.Factory> stubPayloadFactoryProvider,
      Provider<TicketPayload.Factory> ticketPayloadFactoryProvider,
      Provider<Res> resProvider) {
    this.printSpoolerProvider = printSpoolerProvider;
    this.printerStationsProvider = printerStationsProvider;
    this.paymentReceiptPayloadFactoryProvider = paymentReceiptPayloadFactoryProvider;
    this.historicalReceiptPayloadFactoryProvider = historicalReceiptPayloadFactoryProvider;
    this.stubPayloadFactoryProvider = stubPayloadFactoryProvider;
    this.ticketPayloadFactoryProvider = ticketPayloadFactoryProvider;
    this.resProvider = resProvider;
  }

  /**
   * Calls each provider once, in constructor order, and hands the seven values to newInstance, so
   * the dispatcher's argument order is kept in one place.
   */
  @Override public OrderPrintingDispatcher get() {
    return newInstance(printSpoolerProvider.get(), printerStationsProvider.get(),
        paymentReceiptPayloadFactoryProvider.get(), historicalReceiptPayloadFactoryProvider.get(),
        stubPayloadFactoryProvider.get(), ticketPayloadFactoryProvider.get(), resProvider.get());
  }

  /**
   * Only wraps the providers in a new factory; it resolves none of them.
   */
  public static OrderPrintingDispatcher_Factory create(Provider<PrintSpooler> printSpoolerProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<PaymentReceiptPayloadFactory> paymentReceiptPayloadFactoryProvider,
      Provider<HistoricalReceiptPayloadFactory> historicalReceiptPayloadFactoryProvider,
      Provider<StubPayload.Factory> stubPayloadFactoryProvider,
      Provider<TicketPayload.Factory> ticketPayloadFactoryProvider,
      Provider<Res> resProvider) {
    return new OrderPrintingDispatcher_Factory(printSpoolerProvider, printerStationsProvider,
        paymentReceiptPayloadFactoryProvider, historicalReceiptPayloadFactoryProvider,
        stubPayloadFactoryProvider, ticketPayloadFactoryProvider, resProvider);
  }

  /**
   * Builds the dispatcher straight from ready values, for callers that already hold the
   * dependencies rather than providers.
   */
  public static OrderPrintingDispatcher newInstance(PrintSpooler printSpooler,
      PrinterStations printerStations, PaymentReceiptPayloadFactory paymentReceiptPayloadFactory,
      HistoricalReceiptPayloadFactory historicalReceiptPayloadFactory,
      StubPayload.Factory stubPayloadFactory, TicketPayload.Factory ticketPayloadFactory, Res res) {
    return new OrderPrintingDispatcher(printSpooler, printerStations,
        paymentReceiptPayloadFactory, historicalReceiptPayloadFactory, stubPayloadFactory,
        ticketPayloadFactory, res);
  }
}
