/*
 * Builds RealTenderPaymentResultHandler for dependency injection from eighteen providers, one per
 * constructor argument. The constructor and create only store the providers, so nothing is
 * resolved until get is called. get pulls one value from every provider and passes them, in
 * constructor order, to newInstance, which calls the handler's constructor. newInstance can also
 * be called directly with ready-made dependencies when no providers are at hand.
 */
package com.squareup.ui.tender;

import com.squareup.checkoutflow.PaymentProcessingEventSink;
import com.squareup.invoicesappletapi.EditInvoiceInTenderRunner;
import com.squareup.invoicesappletapi.InvoicesAppletRunner;
import com.squareup.orderentry.OrderEntryAppletGateway;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tenderpayment.CardSellerWorkflow;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.ui.main.CheckoutWorkflowRunner;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.errors.PaymentInputHandler;
import com.squareup.ui.payment.SwipeHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class RealTenderPaymentResultHandler_Factory implements Factory<RealTenderPaymentResultHandler> {
  /**
   * Each field holds the provider for exactly one constructor argument, and the fields follow the
   * constructor's parameter order, which get repeats when it calls newInstance.
   */
  private final Provider<Transaction> transactionProvider;

  private final Provider<CheckoutWorkflowRunner> checkoutWorkflowRunnerProvider;

  /**
   * Supplies the OrderEntryAppletGateway that reaches the handler as its orderEntryApplet
   * argument, despite the field's shorter name.
   */
  private final Provider<OrderEntryAppletGateway> orderEntryAppletProvider;

  private final Provider<TenderStarter> tenderStarterProvider;

  private final Provider<EditInvoiceInTenderRunner> editInvoiceInTenderRunnerProvider;

  /**
   * Supplies the navigation Flow; it is resolved only when get runs, not when the factory is
   * built.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<CardSellerWorkflow> cardSellerWorkflowProvider;

  /**
   * Supplies the AccountStatusSettings that the handler receives as its settings argument.
   */
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<BuyerFlowStarter> buyerFlowStarterProvider;

  private final Provider<SwipeHandler> swipeHandlerProvider;

  private final Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider;

  private final Provider<PaymentInputHandler> paymentInputHandlerProvider;

  private final Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider;

  private final Provider<TenderCompleter> tenderCompleterProvider;

  private final Provider<PosContainer> posContainerProvider;

  private final Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<TenderFactory> tenderFactoryProvider;

  /**
   * Only stores references; no provider is queried here, so a provider that fails only surfaces
   * when get is called.
   */
  public RealTenderPaymentResultHandler_Factory(Provider<Transaction> transactionProvider,
      Provider<CheckoutWorkflowRunner> checkoutWorkflowRunnerProvider,
      Provider<OrderEntryAppletGateway> orderEntryAppletProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<EditInvoiceInTenderRunner> editInvoiceInTenderRunnerProvider,
      Provider<Flow> flowProvider, Provider<CardSellerWorkflow> cardSellerWorkflowProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider,
      Provider<SwipeHandler> swipeHandlerProvider,
      Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider,
      Provider<PaymentInputHandler> paymentInputHandlerProvider,
      Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider,
      Provider<TenderCompleter> tenderCompleterProvider,
      Provider<PosContainer> posContainerProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TenderFactory> tenderFactoryProvider) {
    this.transactionProvider = transactionProvider;
    this.checkoutWorkflowRunnerProvider = checkoutWorkflowRunnerProvider;
    this.orderEntryAppletProvider = orderEntryAppletProvider;
    this.tenderStarterProvider = tenderStarterProvider;
    this.editInvoiceInTenderRunnerProvider = editInvoiceInTenderRunnerProvider;
    this.flowProvider = flowProvider;
    this.cardSellerWorkflowProvider = cardSellerWorkflowProvider;
    this.settingsProvider = settingsProvider;
    this.buyerFlowStarterProvider = buyerFlowStarterProvider;
    this.swipeHandlerProvider = swipeHandlerProvider;
    this.smartPaymentFlowStarterProvider = smartPaymentFlowStarterProvider;
    this.paymentInputHandlerProvider = paymentInputHandlerProvider;
    this.invoicesAppletRunnerProvider = invoicesAppletRunnerProvider;
    this.tenderCompleterProvider = tenderCompleterProvider;
    this.posContainerProvider = posContainerProvider;
    this.paymentProcessingEventSinkProvider = paymentProcessingEventSinkProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.tenderFactoryProvider = tenderFactoryProvider;
  }

  @Override
  public RealTenderPaymentResultHandler get() {
    // Java evaluates these arguments left to right, so the providers are queried in parameter
    // order. If one throws, the later ones are never asked and no handler is built. A new handler
    // is built on every call; whether the dependencies are shared across calls depends on each
    // provider's own scoping.
    return newInstance(transactionProvider.get(), checkoutWorkflowRunnerProvider.get(), orderEntryAppletProvider.get(), tenderStarterProvider.get(), editInvoiceInTenderRunnerProvider.get(), flowProvider.get(), cardSellerWorkflowProvider.get(), settingsProvider.get(), buyerFlowStarterProvider.get(), swipeHandlerProvider.get(), smartPaymentFlowStarterProvider.get(), paymentInputHandlerProvider.get(), invoicesAppletRunnerProvider.get(), tenderCompleterProvider.get(), posContainerProvider.get(), paymentProcessingEventSinkProvider.get(), tenderInEditProvider.get(), tenderFactoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, giving callers a factory without naming the constructor;
   * it performs no validation and resolves nothing.
   */
  public static RealTenderPaymentResultHandler_Factory create(
      Provider<Transaction> transactionProvider,
      Provider<CheckoutWorkflowRunner> checkoutWorkflowRunnerProvider,
      Provider<OrderEntryAppletGateway> orderEntryAppletProvider,
      Provider<TenderStarter> tenderStarterProvider,
      Provider<EditInvoiceInTenderRunner> editInvoiceInTenderRunnerProvider,
      Provider<Flow> flowProvider, Provider<CardSellerWorkflow> cardSellerWorkflowProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider,
      Provider<SwipeHandler> swipeHandlerProvider,
      Provider<SmartPaymentFlowStarter> smartPaymentFlowStarterProvider,
      Provider<PaymentInputHandler> paymentInputHandlerProvider,
      Provider<InvoicesAppletRunner> invoicesAppletRunnerProvider,
      Provider<TenderCompleter> tenderCompleterProvider,
      Provider<PosContainer> posContainerProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider,
      Provider<TenderInEdit> tenderInEditProvider, Provider<TenderFactory> tenderFactoryProvider) {
    return new RealTenderPaymentResultHandler_Factory(transactionProvider, checkoutWorkflowRunnerProvider, orderEntryAppletProvider, tenderStarterProvider, editInvoiceInTenderRunnerProvider, flowProvider, cardSellerWorkflowProvider, settingsProvider, buyerFlowStarterProvider, swipeHandlerProvider, smartPaymentFlowStarterProvider, paymentInputHandlerProvider, invoicesAppletRunnerProvider, tenderCompleterProvider, posContainerProvider, paymentProcessingEventSinkProvider, tenderInEditProvider, tenderFactoryProvider);}

  /**
   * Skips providers entirely and builds the handler from instances the caller already has. All
   * eighteen parameter types differ, so passing two arguments in swapped positions fails to
   * compile rather than silently miswiring the handler.
   */
  public static RealTenderPaymentResultHandler newInstance(Transaction transaction,
      CheckoutWorkflowRunner checkoutWorkflowRunner, OrderEntryAppletGateway orderEntryApplet,
      TenderStarter tenderStarter, EditInvoiceInTenderRunner editInvoiceInTenderRunner, Flow flow,
      CardSellerWorkflow cardSellerWorkflow, AccountStatusSettings settings,
      BuyerFlowStarter buyerFlowStarter, SwipeHandler swipeHandler,
      SmartPaymentFlowStarter smartPaymentFlowStarter, PaymentInputHandler paymentInputHandler,
      InvoicesAppletRunner invoicesAppletRunner, TenderCompleter tenderCompleter,
      PosContainer posContainer, PaymentProcessingEventSink paymentProcessingEventSink,
      TenderInEdit tenderInEdit, TenderFactory tenderFactory) {
    // This is the one place where the argument order is tied to the handler's constructor; a
    // change to that constructor's parameters must be mirrored here, in get, in create and in the
    // fields.
    return new RealTenderPaymentResultHandler(transaction, checkoutWorkflowRunner, orderEntryApplet, tenderStarter, editInvoiceInTenderRunner, flow, cardSellerWorkflow, settings, buyerFlowStarter, swipeHandler, smartPaymentFlowStarter, paymentInputHandler, invoicesAppletRunner, tenderCompleter, posContainer, paymentProcessingEventSink, tenderInEdit, tenderFactory);
  }
}
