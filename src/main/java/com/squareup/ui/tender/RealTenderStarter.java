/*
 * Starts and routes the seller side of a tender: it either shows an order ticket name screen first
 * or builds a checkout workflow config from the transaction's amount due and starts the checkout
 * workflow runner. While its Mortar scope is alive it listens to two streams. Workflow screen
 * updates are shown either over the payment flow background or pushed onto the Flow history.
 * Payment-processing completions enqueue the in-flight bill and clear the transaction's payment
 * config unless another tender is to be collected. The enteringTenderPaymentFlow flag carries
 * state from each workflow start to the next screen update.
 */
package com.squareup.ui.tender;

import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.checkout.CartItem;
import com.squareup.checkoutflow.CheckoutWorkflow;
import com.squareup.checkoutflow.CheckoutflowConfigFactory;
import com.squareup.checkoutflow.PaymentProcessingEventSink;
import com.squareup.checkoutflow.PaymentProcessingResult;
import com.squareup.checkoutflow.datamodels.payment.PaymentConfig;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.Flows;
import com.squareup.container.WorkflowTreeKey;
import com.squareup.orderentry.OrderEntryAppletGateway;
import com.squareup.payment.Transaction;
import com.squareup.payment.offline.StoreAndForwardPaymentService;
import com.squareup.print.PrinterStation;
import com.squareup.print.PrinterStations;
import com.squareup.print.TicketAutoIdentifiers;
import com.squareup.protos.common.Money;
import com.squareup.register.widgets.WarningDialogScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.tenderpayment.TenderPaymentConfig;
import com.squareup.ui.AndroidNfcState;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.ui.main.CheckoutWorkflowRunner;
import com.squareup.ui.main.PaymentFlowHistoryFactoryStarter;
import com.squareup.ui.main.errors.RootReaderWarningScreen;
import com.squareup.ui.payment.SwipeHandler;
import com.squareup.util.MortarScopesRx1;
import com.squareup.wavpool.swipe.SwipeEvents;
import com.squareup.widgets.warning.WarningIds;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.Lazy;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import java.util.List;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public class RealTenderStarter implements TenderStarter, Scoped {
  private final AndroidNfcState nfcState;
  /**
   * Lazy dependencies are resolved with get() at each use, so the Flow, completer, swipe handler
   * and issue sink are looked up only when a method first needs them.
   */
  private final Lazy<Flow> flow;
  private final PrinterStations printerStations;
  private final Transaction transaction;
  private final CheckoutWorkflowRunner checkoutWorkflowRunner;
  private final TicketAutoIdentifiers ticketAutoIdentifiers;
  private final Lazy<TenderCompleter> tenderCompleter;
  private final BuyerFlowStarter buyerFlowStarter;
  private final OrderEntryAppletGateway posApplet;
  private final PaymentFlowHistoryFactoryStarter paymentFlowHistoryFactoryStarter;
  private final Lazy<SwipeHandler> swipeHandler;
  private final PaymentProcessingEventSink paymentProcessingEventSink;
  private final Lazy<ReaderIssueScreenRequestSink> readerIssueScreenRequestSink;
  private final StoreAndForwardPaymentService storeAndForwardPaymentService;
  private final CheckoutflowConfigFactory checkoutflowConfigFactory;

  /** True from starting the payment workflow until its first screen update has been shown. */
  private boolean enteringTenderPaymentFlow;
  /**
   * Supplies the tender scope key that ensurePipTenderFlowIsShowing places over the payment flow
   * background.
   */
  private final MaybeX2SellerScreenRunner maybeX2SellerScreenRunner;

  /**
   * Only stores dependencies; no subscription exists until onEnterScope runs.
   */
  @Inject RealTenderStarter(
      final AndroidNfcState nfcState,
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
    this.nfcState = nfcState;
    this.paymentFlowHistoryFactoryStarter = paymentFlowHistoryFactoryStarter;
    this.flow = flow;
    this.printerStations = printerStations;
    this.checkoutWorkflowRunner = checkoutWorkflowRunner;
    this.transaction = transaction;
    this.ticketAutoIdentifiers = ticketAutoIdentifiers;
    this.buyerFlowStarter = buyerFlowStarter;
    this.posApplet = posApplet;
    this.tenderCompleter = tenderCompleter;
    this.maybeX2SellerScreenRunner = maybeX2SellerScreenRunner;
    this.swipeHandler = swipeHandler;
    this.paymentProcessingEventSink = paymentProcessingEventSink;
    this.readerIssueScreenRequestSink = readerIssueScreenRequestSink;
    this.storeAndForwardPaymentService = storeAndForwardPaymentService;
    this.checkoutflowConfigFactory = checkoutflowConfigFactory;
  }

  @Override public void onEnterScope(MortarScope scope) {
    // The runner's RxJava 2 screen stream is bridged to RxJava 1 with BackpressureStrategy.ERROR,
    // so a backlog of screen updates is signalled as an error rather than buffered; the
    // subscription is ended when the scope exits.
    MortarScopesRx1.unsubscribeOnExit(scope, RxJavaInterop.toV1Observable(checkoutWorkflowRunner.onUpdateScreens(),
        BackpressureStrategy.ERROR)
        .subscribe(this::showWorkflowScreenStack));
    // Disposed on scope exit, so completion events stop reaching this instance once it leaves its
    // scope.
    MortarScopes.disposeOnExit(scope, paymentProcessingEventSink.onPaymentProcessingComplete()
        .subscribe(this::paymentProcessingComplete));
  }

  /**
   * Nothing to release here, because both subscriptions made in onEnterScope are ended by the
   * scope itself.
   */
  @Override public void onExitScope() {
  }

  private void paymentProcessingComplete(PaymentProcessingResult paymentProcessingResult) {
    // Runs for every result, including CollectNextTender, before the payment config check below.
    storeAndForwardPaymentService.enqueueBillInFlightAwaitingReceiptInfo();

    // If not splitTendering, clear payment config.
    if (paymentProcessingResult != PaymentProcessingResult.CollectNextTender.INSTANCE) {
      transaction.setPaymentConfig(null);
    }
  }

  @Override
  public boolean inTenderFlow(ContainerTreeKey containerTreeKey) {
    // True when the key sits inside TenderScope, which is how a screen is recognised as part of
    // the tender flow.
    return containerTreeKey.isInScopeOf(TenderScope.class);
  }

  @Override public void ensurePipTenderFlowIsShowing() {
    showOverPaymentFlowBackground(maybeX2SellerScreenRunner.pipTenderScope());
  }

  @Override public void showNfcWarningScreen(ContainerTreeKey easyPaySmsWarningScreen) {
    // Sets the key on Flow directly, without the payment flow background that the workflow entry
    // points use.
    flow.get().set(easyPaySmsWarningScreen);
  }

  @Override public boolean warnIfNfcEnabled() {
    // Returns true only when a warning screen was requested, so false tells the caller that NFC is
    // off and no warning will appear.
    if (nfcState.isEnabled()) {
      ReaderIssueScreenRequest.ShowNfcWarningScreen screenRequest =
          new ReaderIssueScreenRequest.ShowNfcWarningScreen(
              new RootReaderWarningScreen(ReaderWarningType.NFC_ENABLED_WARNING));
      readerIssueScreenRequestSink.get().requestReaderIssueScreen(screenRequest);
      return true;
    }
    return false;
  }

  @Override public void startOrResumeTenderFlowAtPaymentPrompt() {
    // Uses the default payment config built from the amount due, but begins the workflow at the
    // PAYMENT_PROMPT step instead of DEFAULT.
    startPaymentWorkflow(TenderPaymentConfig.StartAtStep.PAYMENT_PROMPT);
  }

  @Override public void startTenderFlowForPaymentConfig(PaymentConfig paymentConfig) {
    // Unlike the other entry points, this uses the caller's PaymentConfig in place of
    // defaultPaymentConfig, starting at the DEFAULT step.
    startPaymentWorkflow(checkoutflowConfigFactory
        .createCheckoutFlowConfig(TenderPaymentConfig.StartAtStep.DEFAULT, paymentConfig));
  }

  /** Goes to the order ticket name screen if it is appropriate, or the first seller screen. */
  @Override public void startTenderFlow() {
    // showOrderTicketName may also request a ticket identifier as a side effect, even when it
    // returns false.
    if (showOrderTicketName()) {
      // The payment workflow is not started in this branch; only the ticket name screen is shown
      // over the payment flow background.
      showOverPaymentFlowBackground(new TenderOrderTicketNameScreen());
    } else {
      startPaymentWorkflow();
    }
  }

  @Override public void startTenderFlowWithSwipe(SwipeEvents.SuccessfulSwipe swipe) {
    // Swipes are handed to SwipeHandler; this method does not start the workflow itself.
    swipeHandler.get().onSuccessfulSwipe(swipe);
  }

  @Override public void goToSplitTender() {
    // The sink is told to collect the next tender before a new workflow is started from the
    // current amount due.
    paymentProcessingEventSink.collectNextTender();
    startPaymentWorkflow();
  }

  @SuppressWarnings("deprecation")
  @Override @Deprecated public boolean completeTenderAndAdvance(boolean authorize) {
    // Completes the tender through TenderCompleter, then routes its result exactly as
    // advanceToNextFlow does.
    return advanceToNextFlow(tenderCompleter.get().completeTenderAndAuthorize(authorize));
  }

  /**
   * Returns false only for DO_NOTHING and true for every handled navigation; a result with no case
   * here reaches the default branch and throws, so each new CompleteTenderResult value needs its
   * own case.
   */
  @Override public boolean advanceToNextFlow(TenderCompleter.CompleteTenderResult result) {
    switch (result) {
      case DO_NOTHING:
        return false;
      case START_BUYER_FLOW:
        // Starts the buyer flow without authorizing the seller tender;
        // START_BUYER_FLOW_AND_AUTHORIZE below differs only in passing true.
        buyerFlowStarter.startBuyerFlowRecreatingSellerFlow(/* authorize seller tender */ false);
        return true;
      case START_BUYER_FLOW_AND_AUTHORIZE:
        buyerFlowStarter.startBuyerFlowRecreatingSellerFlow(/* authorize seller tender */ true);
        return true;
      case SHOW_POS_APPLET:
        posApplet.activateApplet();
        return true;
      case START_SPLIT_TENDER:
        // Collects another tender: tells the processing sink, then restarts the payment workflow
        // at its default step.
        goToSplitTender();
        return true;
      case SHOW_OFFLINE_MODE_TRANSACTION_LIMIT_REACHED_WARNING_DIALOG_SCREEN:
        // The warning dialog is set on Flow directly rather than shown over the payment flow
        // background.
        flow.get().set(new WarningDialogScreen(
            new WarningIds(R.string.offline_mode_transaction_limit_title,
                R.string.offline_mode_transaction_limit_message)));
        return true;
      case SHOW_THIRD_PARTY:
        flow.get().set(ThirdPartyCardChargedScreen.INSTANCE);
        return true;
      default:
        throw new IllegalStateException("Unhandled value: " + result);
    }
  }

  /**
   * Returns true if we will show the ticket screen, and seed the request to get a ticket id if
   * necessary.
   */
  private boolean showOrderTicketName() {
    // All three checks must pass; because && short-circuits, the station-by-item loop in
    // hasAnyItemToPrint runs only when kitchen printing is enabled and the cart can be named.
    if (printerStations.hasEnabledKitchenPrintingStations() //
        && cartCanBeNamed() //
        && hasAnyItemToPrint()) {

      // With auto numbering on, the name screen is skipped and false is returned, but an
      // identifier is requested; for example, with kitchen printing, a nameable cart and a
      // printable item, auto numbering makes startTenderFlow go straight to the workflow.
      if (printerStations.isTicketAutoNumberingEnabled()) {
        ticketAutoIdentifiers.requestTicketIdentifierIfNecessary();
      } else {
        return true;
      }
    }
    return false;
  }

  /**
   * Starts the workflow at the default step.
   *
   * Use {@link #startPaymentWorkflow(TenderPaymentConfig.StartAtStep)} when you need to specify a
   * different starting point for the workflow.
   */
  private void startPaymentWorkflow() {
    startPaymentWorkflow(TenderPaymentConfig.StartAtStep.DEFAULT);
  }

  private void startPaymentWorkflow(TenderPaymentConfig.StartAtStep startingStep) {
    // Every workflow start that does not receive a config from its caller goes through here with
    // defaultPaymentConfig.
    startPaymentWorkflow(checkoutflowConfigFactory
        .createCheckoutFlowConfig(startingStep, defaultPaymentConfig()));
  }

  private PaymentConfig defaultPaymentConfig() {
    // For an amount due of 1500 in USD this builds (null, 1500 USD, 0 USD, 1500 USD); the zero
    // amount takes the amount due's currency code so all three amounts share one currency.
    return new PaymentConfig(
        null,
        transaction.getAmountDue(),
        new Money(0L, transaction.getAmountDue().currency_code),
        transaction.getAmountDue());
  }

  private void startPaymentWorkflow(CheckoutWorkflow.CheckoutflowConfig config) {
    // Set before start() so any screen update the runner emits, even one delivered during start,
    // is shown over the payment flow background.
    enteringTenderPaymentFlow = true;
    transaction.setNetworkRequestModifier(config.getNetworkRequests());
    // This config stays on the transaction until paymentProcessingComplete clears it, which it
    // skips when the next tender is being collected.
    transaction.setPaymentConfig(config.getPaymentConfig());
    checkoutWorkflowRunner.start(config);
  }

  private boolean cartCanBeNamed() {
    // A cart can be named only when it has no ticket, no split-tender bill payment holds a tender
    // yet, and the transaction still allows naming.
    return !transaction.hasTicket()
        && !transaction.hasSplitTenderBillPaymentWithAtLeastOneTender()
        && transaction.canStillNameCart();
  }

  private boolean hasAnyItemToPrint() {
    // Voided and locked items are left out of the printability check.
    List<CartItem> cartItems = transaction.getOrder().getNotVoidedUnlockedItems();
    for (PrinterStation printerStation : printerStations.getAllEnabledStations()) {
      // Stations with neither the TICKETS nor the STUBS role cannot print a ticket, so they are
      // skipped.
      if (!printerStation.hasAnyRoleIn(PrinterStation.Role.TICKETS, PrinterStation.Role.STUBS)) {
        continue;
      }
      for (CartItem item : cartItems) {
        // The first station and item pair that match ends the search; an empty cart, or no ticket
        // or stub station, gives false.
        if (printerStation.isEnabledForCategoryId(item.categoryId())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Shows the workflow's screens: over the payment flow background right after the workflow was
   * started (unless the order ticket name screen is on top), otherwise pushed onto the flow.
   */
  private void showWorkflowScreenStack(List<WorkflowTreeKey> workflowScreenStack) {
    // Reads the current top of the Flow history, before any new screens are shown.
    boolean isOrderTicketNameShowing =
        (flow.get().getHistory().top() instanceof TenderOrderTicketNameScreen);
    // If the flag is set but the ticket name screen is on top, the workflow screens are pushed
    // above it instead of replacing the history.
    if (enteringTenderPaymentFlow && !isOrderTicketNameShowing) {
      // Populate our base flow.
      showOverPaymentFlowBackground(workflowScreenStack);
    } else {
      // Update the current screens.
      Flows.pushStack(flow.get(), workflowScreenStack);
    }
    // Cleared after every update, so only the first update after a start is shown over the
    // background and later ones are pushed.
    enteringTenderPaymentFlow = false;
  }

  private void showOverPaymentFlowBackground(List<? extends ContainerTreeKey> newStack) {
    // List form: places a whole screen stack over the payment flow background.
    paymentFlowHistoryFactoryStarter.showOverPaymentFlowBackground(newStack);
  }

  private void showOverPaymentFlowBackground(ContainerTreeKey top) {
    // Single-key form, used for the ticket name screen and the PIP tender scope.
    paymentFlowHistoryFactoryStarter.showOverPaymentFlowBackground(top);
  }
}
