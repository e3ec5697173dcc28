/*
 * A Dagger Factory that builds RealTenderStarter from sixteen Providers, one for each constructor
 * argument. get() resolves twelve of these providers at once on each call and wraps the other
 * four, for Flow, TenderCompleter, SwipeHandler and ReaderIssueScreenRequestSink, in
 * DoubleCheck.lazy. Those four are resolved only when the starter first calls get() on them, and
 * the result is then cached. The static create method builds the factory from providers, and the
 * static newInstance method builds the starter from instances already in hand. Arguments are
 * passed strictly by position, and newInstance's order matches the constructor, which takes the
 * workflow runner before the transaction.
 */
package com.squareup.ui.tender;

import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.checkoutflow.CheckoutflowConfigFactory;
import com.squareup.checkoutflow.PaymentProcessingEventSink;
import com.squareup.orderentry.OrderEntryAppletGateway;
import com.squareup.payment.Transaction;
import com.squareup.payment.offline.StoreAndForwardPaymentService;
import com.squareup.print.PrinterStations;
import com.squareup.print.TicketAutoIdentifiers;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.ui.AndroidNfcState;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.ui.main.CheckoutWorkflowRunner;
import com.squareup.ui.main.PaymentFlowHistoryFactoryStarter;
import com.squareup.ui.payment.SwipeHandler;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class RealTenderStarter_Factory implements Factory<RealTenderStarter> {
  /**
   * Each field holds the provider for one RealTenderStarter dependency; nothing is resolved until
   * get() runs.
   */
  private final Provider<AndroidNfcState> nfcStateProvider;
  /**
   * The Flow provider is not called directly by get(); it is wrapped in a Lazy so the Flow is
   * fetched only on first use.
   */
  private final Provider<Flow> flowProvider;
  private final Provider<PrinterStations> printerStationsProvider;
  private final Provider<CheckoutWorkflowRunner> checkoutWorkflowRunnerProvider;
  private final Provider<Transaction> transactionProvider;
  private final Provider<TicketAutoIdentifiers> ticketAutoIdentifiersProvider;
  private final Provider<TenderCompleter> tenderCompleterProvider;
  private final Provider<BuyerFlowStarter> buyerFlowStarterProvider;
  private final Provider<OrderEntryAppletGateway> posAppletProvider;
  /**
   * Provider for the starter that places screens over the payment flow background; resolved
   * eagerly in get().
   */
  private final Provider<PaymentFlowHistoryFactoryStarter>
      paymentFlowHistoryFactoryStarterProvider;
  private final Provider<MaybeX2SellerScreenRunner> maybeX2SellerScreenRunnerProvider;
  private final Provider<SwipeHandler> swipeHandlerProvider;
  private final Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider;
  private final Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;
  private final Provider<StoreAndForwardPaymentService> storeAndForwardPaymentServiceProvider;
  private final Provider<CheckoutflowConfigFactory> checkoutflowConfigFactoryProvider;

  /**
   * Only stores the providers; no provider is called during construction, so building the factory
   * does not resolve any dependency.
   */
  public RealTenderStarter_Factory(Provider<AndroidNfcState> nfcStateProvider,
      Provider<Flow> flowProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<CheckoutWorkflowRunner> checkoutWorkflowRunnerProvider,
      Provider<Transaction> transactionProvider,
      Provider<TicketAutoIdentifiers> ticketAutoIdentifiersProvider,
      Provider<TenderCompleter> tenderCompleterProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider,
      Provider<OrderEntryAppletGateway> posAppletProvider,
      Provider<PaymentFlowHistoryFactoryStarter> paymentFlowHistoryFactoryStarterProvider,
      Provider<MaybeX2SellerScreenRunner> maybeX2SellerScreenRunnerProvider,
      Provider<SwipeHandler> swipeHandlerProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider,
      Provider<StoreAndForwardPaymentService> storeAndForwardPaymentServiceProvider,
      Provider<CheckoutflowConfigFactory> checkoutflowConfigFactoryProvider) {
    this.nfcStateProvider = nfcStateProvider;
    this.flowProvider = flowProvider;
    this.printerStationsProvider = printerStationsProvider;
    this.checkoutWorkflowRunnerProvider = checkoutWorkflowRunnerProvider;
    this.transactionProvider = transactionProvider;
    this.ticketAutoIdentifiersProvider = ticketAutoIdentifiersProvider;
    this.tenderCompleterProvider = tenderCompleterProvider;
    this.buyerFlowStarterProvider = buyerFlowStarterProvider;
    this.posAppletProvider = posAppletProvider;
    this.paymentFlowHistoryFactoryStarterProvider = paymentFlowHistoryFactoryStarterProvider;
    this.maybeX2SellerScreenRunnerProvider = maybeX2SellerScreenRunnerProvider;
    this.swipeHandlerProvider = swipeHandlerProvider;
    this.paymentProcessingEventSinkProvider = paymentProcessingEventSinkProvider;
    this.readerIssueScreenRequestSinkProvider = readerIssueScreenRequestSinkProvider;
    this.storeAndForwardPaymentServiceProvider = storeAndForwardPaymentServiceProvider;
    this.checkoutflowConfigFactoryProvider = checkoutflowConfigFactoryProvider;
  }

  @Override
  public RealTenderStarter get() {
    // Each call builds a new RealTenderStarter and calls get() on the twelve eager providers
    // again; DoubleCheck.lazy creates a fresh Lazy per call, so the four lazy values are cached
    // per starter instance, not shared across starters.
    return newInstance(nfcStateProvider.get(), DoubleCheck.lazy(flowProvider),
        printerStationsProvider.get(), checkoutWorkflowRunnerProvider.get(),
        transactionProvider.get(), ticketAutoIdentifiersProvider.get(),
        DoubleCheck.lazy(tenderCompleterProvider), buyerFlowStarterProvider.get(),
        posAppletProvider.get(), paymentFlowHistoryFactoryStarterProvider.get(),
        maybeX2SellerScreenRunnerProvider.get(), DoubleCheck.lazy(swipeHandlerProvider),
        paymentProcessingEventSinkProvider.get(), DoubleCheck.lazy(readerIssueScreenRequestSinkProvider),
        storeAndForwardPaymentServiceProvider.get(), checkoutflowConfigFactoryProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory; it adds no caching of its
   * own.
   */
  public static RealTenderStarter_Factory create(Provider<AndroidNfcState> nfcStateProvider,
      Provider<Flow> flowProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<CheckoutWorkflowRunner> checkoutWorkflowRunnerProvider,
      Provider<Transaction> transactionProvider,
      Provider<TicketAutoIdentifiers> ticketAutoIdentifiersProvider,
      Provider<TenderCompleter> tenderCompleterProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider,
      Provider<OrderEntryAppletGateway> posAppletProvider,
      Provider<PaymentFlowHistoryFactoryStarter> paymentFlowHistoryFactoryStarterProvider,
      Provider<MaybeX2SellerScreenRunner> maybeX2SellerScreenRunnerProvider,
      Provider<SwipeHandler> swipeHandlerProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider,
      Provider<StoreAndForwardPaymentService> storeAndForwardPaymentServiceProvider,
      Provider<CheckoutflowConfigFactory> checkoutflowConfigFactoryProvider) {
    // Providers are passed in the same order as the constructor parameters, so a change to the
    // constructor must be mirrored here.
    return new RealTenderStarter_Factory(nfcStateProvider, flowProvider, printerStationsProvider,
        checkoutWorkflowRunnerProvider, transactionProvider, ticketAutoIdentifiersProvider,
        tenderCompleterProvider, buyerFlowStarterProvider, posAppletProvider,
        paymentFlowHistoryFactoryStarterProvider, maybeX2SellerScreenRunnerProvider,
        swipeHandlerProvider, paymentProcessingEventSinkProvider,
        readerIssueScreenRequestSinkProvider, storeAndForwardPaymentServiceProvider,
        checkoutflowConfigFactoryProvider);
  }

  /**
   * Builds a starter directly from resolved instances and Lazy wrappers, bypassing the providers;
   * callers that already hold the dependencies use this instead of get().
   */
  public static RealTenderStarter newInstance(AndroidNfcState nfcState,
      Lazy<Flow> flow,
      PrinterStations printerStations,
      CheckoutWorkflowRunner checkoutWorkflowRunner,
      Transaction transaction,
      TicketAutoIdentifiers ticketAutoIdentifiers,
      Lazy<TenderCompleter> tenderCompleter,
      BuyerFlowStarter buyerFlowStarter,
      OrderEntryAppletGateway posApplet,
      PaymentFlowHistoryFactoryStarter paymentFlowHistoryFactoryStarter,
      MaybeX2SellerScreenRunner maybeX2SellerScreenRunner,
      Lazy<SwipeHandler> swipeHandler,
      PaymentProcessingEventSink paymentProcessingEventSink,
      Lazy<ReaderIssueScreenRequestSink> readerIssueScreenRequestSink,
      StoreAndForwardPaymentService storeAndForwardPaymentService,
      CheckoutflowConfigFactory checkoutflowConfigFactory) {
    // Argument order follows the RealTenderStarter constructor, with the workflow runner before
    // the transaction and the X2 screen runner after the history starter.
    return new RealTenderStarter(nfcState, flow, printerStations, checkoutWorkflowRunner,
        transaction, ticketAutoIdentifiers, tenderCompleter, buyerFlowStarter, posApplet,
        paymentFlowHistoryFactoryStarter, maybeX2SellerScreenRunner, swipeHandler,
        paymentProcessingEventSink, readerIssueScreenRequestSink, storeAndForwardPaymentService,
        checkoutflowConfigFactory);
  }
}
