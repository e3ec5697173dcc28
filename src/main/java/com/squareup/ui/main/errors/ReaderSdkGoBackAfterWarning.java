/*
 * Picks one of four exits by testing request kinds in a fixed order. A card-on-file request is
 * checked first, so it wins even when an API transaction is also flagged. The transaction is
 * tested next, then reader settings, and a plain back step is the fallback.
 */
package com.squareup.ui.main.errors;

import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionState;
import com.squareup.checkoutflow.PaymentProcessingEventSink;
import com.squareup.payment.Transaction;
import com.squareup.ui.main.ReaderStatusMonitor;
import com.squareup.ui.tender.TenderStarter;

import dagger.Lazy;

import javax.inject.Inject;

import shadow.flow.Flow;

import static com.squareup.protos.client.bills.CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED;

/**
 * Going back from a reader warning in the Reader SDK: a charge asked for by the API drops its
 * payment and returns to the payment prompt, a reader settings request returns to the reader
 * card, and anything else (a card being saved) goes back one screen.
 */
public class ReaderSdkGoBackAfterWarning implements GoBackAfterWarning {
  private final ApiAddCardOnFileController apiAddCardOnFileController;
  private final ApiTransactionState apiTransactionState;
  private final Transaction transaction;
  private final TenderStarter tenderStarter;
  private final ApiReaderSettingsController apiReaderSettingsController;
  private final ReaderStatusMonitor readerStatusMonitor;
  /**
   * Flow is lazy, so it is fetched only when a branch actually steps back.
   */
  private final Lazy<Flow> flow;
  private final PaymentProcessingEventSink paymentProcessingEventSink;

  @Inject public ReaderSdkGoBackAfterWarning(ApiAddCardOnFileController apiAddCardOnFileController,
      ApiTransactionState apiTransactionState, Transaction transaction, TenderStarter tenderStarter,
      ApiReaderSettingsController apiReaderSettingsController,
      ReaderStatusMonitor readerStatusMonitor, Lazy<Flow> flow,
      PaymentProcessingEventSink paymentProcessingEventSink) {
    this.apiAddCardOnFileController = apiAddCardOnFileController;
    this.apiTransactionState = apiTransactionState;
    this.transaction = transaction;
    this.tenderStarter = tenderStarter;
    this.apiReaderSettingsController = apiReaderSettingsController;
    this.readerStatusMonitor = readerStatusMonitor;
    this.flow = flow;
    this.paymentProcessingEventSink = paymentProcessingEventSink;
  }

  @Override public void goBack() {
    if (apiAddCardOnFileController.isApiAddCustomerCardRequest()) {
      flow.get().goBack();
    } else if (apiTransactionState.isApiTransactionRequest()) {
      // Only an existing payment is dropped and reported canceled; with no payment, the tender
      // flow still restarts.
      if (transaction.hasPayment()) {
        // The drop and the cancel event carry the same human-initiated cancel type.
        transaction.dropPaymentOrTender(true, CANCEL_BILL_HUMAN_INITIATED);
        paymentProcessingEventSink.paymentCanceled(CANCEL_BILL_HUMAN_INITIATED);
      }
      tenderStarter.startTenderFlow();
    } else if (apiReaderSettingsController.isApiReaderSettingsRequest()) {
      // Goes to the reader card rather than popping a screen.
      readerStatusMonitor.showCardReaderCard();
    } else {
      // Same step as the card-on-file branch: one screen back in Flow.
      flow.get().goBack();
    }
  }
}
