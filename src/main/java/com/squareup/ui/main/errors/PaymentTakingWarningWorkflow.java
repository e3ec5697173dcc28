/*
 * A warning workflow that keeps taking card payments while its screen is shown. While the scope
 * lives, swipe, dip, tap and reader-issue events from the payment input handler are routed to
 * tender, EMV, smart-payment and reader-issue navigation. Input handling starts when the scope is
 * entered and is destroyed when it exits. Button presses add two behaviors and pass the rest to
 * WarningWorkflow.
 */
package com.squareup.ui.main.errors;

import com.squareup.container.RegistersInScope;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.SmartPaymentResult;
import com.squareup.ui.tender.TenderStarter;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public class PaymentTakingWarningWorkflow extends WarningWorkflow implements RegistersInScope {
  /**
   * Passed to initializeWithNfcFieldAutoRestart, so the NFC field restarts on its own only after
   * 4000 ms.
   */
  private static final long INITIAL_DELAY_MILLIS = 4_000; // 4 seconds.

  private final ButtonFlowStarter buttonFlowStarter;
  private final TenderStarter tenderStarter;
  private final PaymentInputHandler paymentInputHandler;
  private final SmartPaymentFlowStarter smartPaymentFlowStarter;

  protected PaymentTakingWarningWorkflow(ButtonFlowStarter buttonFlowStarter,
      WarningScreenData viewData, PaymentInputHandler paymentInputHandler,
      TenderStarter tenderStarter, SmartPaymentFlowStarter smartPaymentFlowStarter) {
    super(buttonFlowStarter, viewData);
    this.buttonFlowStarter = buttonFlowStarter;
    this.tenderStarter = tenderStarter;
    this.paymentInputHandler = paymentInputHandler;
    this.smartPaymentFlowStarter = smartPaymentFlowStarter;
  }

  /**
   * Each event type gets its own subscription on the same event stream, filtered with ofType. Each
   * subscription is disposed when the scope exits, so no routing outlives the screen. The
   * subscriptions are made before the Scoped below is registered, so they are in place when input
   * handling starts.
   */
  @Override public void register(MortarScope scope) {

    // Take swipe
    MortarScopes.disposeOnExit(scope, paymentInputHandler.getEvents()
        .ofType(TakeSwipePayment.class)
        .map(TakeSwipePayment::getSwipe)
        .subscribe(tenderStarter::startTenderFlowWithSwipe));

    // Handle dip
    MortarScopes.disposeOnExit(scope, paymentInputHandler.getEvents()
        .ofType(TakeDipPayment.class)
        .map(TakeDipPayment::getCardReaderInfo)
        .subscribe(paymentInputHandler::navigateForEmvPayment));

    // Handle tap
    MortarScopes.disposeOnExit(scope, paymentInputHandler.getEvents()
        .ofType(TakeTapPayment.class)
        .map(TakeTapPayment::getSmartPaymentResult)
        .subscribe(this::navigateForSmartPaymentResult));

    // Handle reader issue
    MortarScopes.disposeOnExit(scope, paymentInputHandler.getEvents()
        .ofType(ReportReaderIssue.class)
        .map(ReportReaderIssue::getIssue)
        .subscribe(paymentInputHandler::navigateForReaderIssueScreen));

    // Start listening for card data input
    scope.register(new Scoped() {
      @Override public void onEnterScope(MortarScope scope) {
        // Start input handling with the NFC field restarting on its own after the initial delay.
        paymentInputHandler.initializeWithNfcFieldAutoRestart(INITIAL_DELAY_MILLIS);
      }

      @Override public void onExitScope() {
        // Stop input handling when this screen leaves.
        paymentInputHandler.destroy();
      }
    });
  }

  /**
   * Adapts the tap stream's method reference to the smart payment flow starter.
   */
  private void navigateForSmartPaymentResult(SmartPaymentResult smartPaymentResult) {
    smartPaymentFlowStarter.navigateForSmartPaymentResult(smartPaymentResult);
  }

  /**
   * DO_NOTHING returns without calling super, so the base workflow never sees it. Every behavior
   * not listed here falls through to WarningWorkflow.
   */
  @Override protected void handleButtonPressed(
      WarningScreenButtonConfig.ButtonBehaviorType buttonBehaviorType) {
    switch (buttonBehaviorType) {
      case KILL_TENDER_INITIATED_BY_READER_AND_TURN_OFF_NFC_FIELD:
        buttonFlowStarter.killTenderReaderInitiatedAndTurnOffReader();
        break;
      case DO_NOTHING:
        return;
      default:
        super.handleButtonPressed(buttonBehaviorType);
    }
  }
}
