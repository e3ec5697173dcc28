package com.squareup.ui.buyer.emv

import com.squareup.cardreader.CardReaderHubUtils
import com.squareup.cardreader.DippedCardTracker
import com.squareup.cardreader.dipper.ReaderHudManager
import com.squareup.cardreader.dipper.ReaderIssueNavigator
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler
import com.squareup.giftcard.GiftCards
import com.squareup.payment.Transaction
import com.squareup.swipe.SwipeValidator
import com.squareup.thread.executor.MainThread
import com.squareup.ui.NfcProcessor
import com.squareup.ui.main.SmartPaymentFlowStarter
import com.squareup.ui.main.errors.PaymentInputHandler
import com.squareup.ui.tender.RealTenderStarter
import com.squareup.wavpool.swipe.SwipeBusWhenVisible
import com.squareup.wavpool.swipe.SwipeEvents
import javax.inject.Inject

/**
 * The payment input of the warning screens shown inside an [EmvScope]: dips, taps and reader
 * issues as on any payment screen, but swipes belong to the EMV payment under way, whose
 * [EmvScope.Runner] takes them (as a fallback swipe when the card asked for one), so none of them
 * starts a payment here; cancelling the input cancels that payment on the runner.
 */
class EmvPaymentInputHandler @Inject constructor(
  nfcProcessor: NfcProcessor,
  mainThread: MainThread,
  badBus: SwipeBusWhenVisible,
  emvDipScreenHandler: RealEmvDipScreenHandler,
  smartPaymentFlowStarter: SmartPaymentFlowStarter,
  private val emvRunner: EmvScope.Runner,
  readerHudManager: ReaderHudManager,
  dippedCardTracker: DippedCardTracker,
  cardReaderHubUtils: CardReaderHubUtils,
  transaction: Transaction,
  tenderStarter: RealTenderStarter,
  readerIssueScreenRequestSink: ReaderIssueScreenRequestSink,
  readerIssueNavigator: ReaderIssueNavigator,
  swipeValidator: SwipeValidator,
  giftCards: GiftCards
) : PaymentInputHandler(
    nfcProcessor, mainThread, badBus, emvDipScreenHandler, smartPaymentFlowStarter,
    readerHudManager, dippedCardTracker, cardReaderHubUtils, transaction, tenderStarter,
    readerIssueScreenRequestSink, readerIssueNavigator, swipeValidator, giftCards
) {
  override fun cancelPayment() {
    super.cancelPayment()
    emvRunner.cancelPayment()
  }

  override fun onSwipeSuccess(successfulSwipe: SwipeEvents.SuccessfulSwipe) {
  }

  override fun onSwipeFailed(failedSwipe: SwipeEvents.FailedSwipe) {
  }
}
