/*
 * Handles user actions that end or redirect a payment in progress: cancelling the tender (with or
 * without stopping contactless readers), dismissing, resuming at the payment prompt, opening the
 * help center, or restarting activation. The cancel paths run only after the permission gatekeeper
 * explicitly grants CANCEL_BUYER_FLOW. They then drop the payment from the shared Transaction and
 * hand off to goHome. goHome and dismiss choose a destination by checking, in order, whether the
 * request came through the API transaction path, the API reader-settings path, or neither, and
 * report a cancellation to the PaymentProcessingEventSink before navigating.
 */
package com.squareup.ui.main.errors;

import android.app.Application;

import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionState;
import com.squareup.checkoutflow.PaymentProcessingEventSink;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.onboarding.OnboardingStarter.ActivationLaunchMode;
import com.squareup.orderentry.OrderEntryAppletGateway;
import com.squareup.payment.Transaction;
import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.permissions.PermissionGatekeeper.When;
import com.squareup.protos.client.bills.CancelBillRequest.CancelBillType;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.NfcProcessorInterface;
import com.squareup.ui.main.ReaderStatusMonitor;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.util.BrowserLauncher;

import javax.inject.Inject;

import shadow.flow.Flow;

import static com.squareup.protos.client.bills.CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED;
import static com.squareup.protos.client.bills.CancelBillRequest.CancelBillType.CANCEL_BILL_READER_INITIATED;

public class ButtonFlowStarter {
  private final ApiReaderSettingsController apiReaderSettingsController;
  private final ApiTransactionState apiTransactionState;
  private final NfcProcessorInterface nfcProcessor;
  private final PermissionGatekeeper permissionGatekeeper;
  private final OrderEntryAppletGateway orderEntryAppletGateway;
  private final Flow flow;
  private final ReaderStatusMonitor readerMonitor;
  private final TenderStarter tenderStarter;
  private final Transaction transaction;
  private final AccountStatusSettings settings;
  private final Application application;
  private final OnboardingDiverter onboardingDiverter;
  private final PaymentProcessingEventSink paymentProcessingEventSink;
  private final BrowserLauncher browserLauncher;

  @Inject ButtonFlowStarter(ApiReaderSettingsController apiReaderSettingsController,
      ApiTransactionState apiTransactionState, NfcProcessorInterface nfcProcessor,
      PermissionGatekeeper permissionGatekeeper, OrderEntryAppletGateway orderEntryAppletGateway,
      Flow flow, ReaderStatusMonitor readerMonitor, TenderStarter tenderStarter,
      Transaction transaction, AccountStatusSettings settings, Application application,
      OnboardingDiverter onboardingDiverter,
      PaymentProcessingEventSink paymentProcessingEventSink,
      BrowserLauncher browserLauncher) {
    this.apiReaderSettingsController = apiReaderSettingsController;
    this.apiTransactionState = apiTransactionState;
    this.nfcProcessor = nfcProcessor;
    this.permissionGatekeeper = permissionGatekeeper;
    this.orderEntryAppletGateway = orderEntryAppletGateway;
    this.flow = flow;
    this.readerMonitor = readerMonitor;
    this.tenderStarter = tenderStarter;
    this.transaction = transaction;
    this.settings = settings;
    this.application = application;
    this.onboardingDiverter = onboardingDiverter;
    this.paymentProcessingEventSink = paymentProcessingEventSink;
    this.browserLauncher = browserLauncher;
  }

  /**
   * Cancels with a reader-initiated reason but, unlike killTenderAndTurnOffReader, leaves
   * contactless readers alone. Nothing happens unless access is explicitly granted, and the
   * payment is dropped before goHome reports the cancellation and navigates.
   */
  void killTenderReaderInitiated() {
    permissionGatekeeper.runWhenAccessExplicitlyGranted(Permission.CANCEL_BUYER_FLOW,
        new When() {
          @Override public void success() {
            final CancelBillType reason = CANCEL_BILL_READER_INITIATED;
            transaction.dropPaymentOrTender(true, reason);
            goHome(reason);
          }
        });
  }

  /**
   * Human-initiated variant; the reason is passed both to dropPaymentOrTender and to the event
   * sink in goHome.
   */
  void killTenderHumanInitiatedAndTurnOffReader() {
    killTenderAndTurnOffReader(CANCEL_BILL_HUMAN_INITIATED);
  }

  /**
   * Same steps as the human-initiated variant, but both the dropped payment and the sink report
   * carry the reader-initiated reason.
   */
  void killTenderReaderInitiatedAndTurnOffReader() {
    killTenderAndTurnOffReader(CANCEL_BILL_READER_INITIATED);
  }

  /**
   * Contactless readers are cancelled first, then the payment is dropped with the given reason,
   * then goHome navigates. The reason is final so the anonymous When callback can capture it.
   */
  private void killTenderAndTurnOffReader(final CancelBillType reason) {
    permissionGatekeeper.runWhenAccessExplicitlyGranted(Permission.CANCEL_BUYER_FLOW,
        new When() {
          @Override public void success() {
            nfcProcessor.cancelPaymentOnAllContactlessReaders();
            transaction.dropPaymentOrTender(true, reason);
            goHome(reason);
          }
        });
  }

  /**
   * Every branch reports paymentCanceled with the caller's reason before navigating. API
   * transaction requests and invoice payments restart the tender flow, API reader-settings
   * requests show the card reader card, and anything else activates the order entry applet.
   * Because the API transaction check runs first, a request that is both an API transaction and a
   * reader-settings request goes to the tender flow.
   */
  void goHome(CancelBillType reason) {
    if (apiTransactionState.isApiTransactionRequest() || transaction.isTakingPaymentFromInvoice()) {
      paymentProcessingEventSink.paymentCanceled(reason);
      tenderStarter.startTenderFlow();
    } else if (apiReaderSettingsController.isApiReaderSettingsRequest()) {
      paymentProcessingEventSink.paymentCanceled(reason);
      readerMonitor.showCardReaderCard();
    } else {
      paymentProcessingEventSink.paymentCanceled(reason);
      orderEntryAppletGateway.activateApplet();
    }
  }

  /**
   * Unlike goHome, this method does not check for invoice payments, and the fallback path reports
   * no cancellation at all. It first tries to pop the flow history.
   */
  void dismiss() {
    if (apiTransactionState.isApiTransactionRequest()) {
      paymentProcessingEventSink.paymentCanceled(CANCEL_BILL_HUMAN_INITIATED);
      tenderStarter.startTenderFlow();
    } else if (apiReaderSettingsController.isApiReaderSettingsRequest()) {
      paymentProcessingEventSink.paymentCanceled(CANCEL_BILL_HUMAN_INITIATED);
      readerMonitor.showCardReaderCard();
    } else if (!flow.goBack()) {
      // Nothing to go back to, so show the order entry applet.
      orderEntryAppletGateway.activateApplet();
    }
  }

  void contactSupport() {
    // The URL is read from the account support settings on every click, so an updated value takes
    // effect the next time.
    browserLauncher.launchBrowser(settings.getSupportSettings().getHelpCenterUrl());
  }

  void startActivation() {
    // Does nothing when the diverter says onboarding is not needed; otherwise it diverts with the
    // RESTART launch mode.
    if (onboardingDiverter.shouldDivertToOnboarding()) {
      onboardingDiverter.divertToOnboarding(ActivationLaunchMode.RESTART);
    }
  }

  void resumePaymentFlowAtPaymentPrompt() {
    // The current payment is reported as cancelled by a human before the tender flow is started or
    // resumed at the payment prompt.
    paymentProcessingEventSink.paymentCanceled(CANCEL_BILL_HUMAN_INITIATED);
    tenderStarter.startOrResumeTenderFlowAtPaymentPrompt();
  }
}
