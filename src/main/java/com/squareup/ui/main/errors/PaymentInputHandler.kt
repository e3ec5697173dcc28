/*
 * Turns reader input (swipes, chip inserts and removals, contactless authorizations and
 * reader-issue requests) into PaymentEvent values on one relay, which callers observe through
 * events. An initialize method registers this handler with the swipe bus, the EMV dip handler and
 * the reader-issue sink. The NFC variants also register it with the NFC processor and schedule a
 * runnable that either shows a chip-card toast or starts NFC monitoring. destroy undoes those
 * registrations and cancels that runnable. Swipe and insert amounts are range-checked before a
 * payment event is published; failures become CardFailed events.
 */
package com.squareup.ui.main.errors

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.cardreader.CardReaderHubUtils
import com.squareup.cardreader.CardReaderInfo
import com.squareup.cardreader.DippedCardTracker
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor
import com.squareup.cardreader.dipper.ReaderHudManager
import com.squareup.cardreader.dipper.ReaderIssueNavigator
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink
import com.squareup.cardreader.ui.api.EmvDipScreenHandler
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest
import com.squareup.giftcard.GiftCards
import com.squareup.payment.Transaction
import com.squareup.swipe.SwipeValidator
import com.squareup.thread.executor.MainThread
import com.squareup.ui.NfcAuthData
import com.squareup.ui.NfcProcessor
import com.squareup.ui.NfcProcessor.NfcAuthDelegate
import com.squareup.ui.NfcProcessor.NfcStatusDisplay
import com.squareup.ui.main.SmartPaymentFlowStarter
import com.squareup.ui.main.SmartPaymentResult
import com.squareup.ui.main.SmartPaymentResultHandler
import com.squareup.ui.tender.TenderStarter
import com.squareup.wavpool.swipe.SwipeBusWhenVisible
import com.squareup.wavpool.swipe.SwipeEvents
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

open class PaymentInputHandler @Inject constructor(
  private val nfcProcessor: NfcProcessor,
  private val mainThread: MainThread,
  private val badBus: SwipeBusWhenVisible,
  private val emvDipScreenHandler: EmvDipScreenHandler,
  private val smartPaymentFlowStarter: SmartPaymentFlowStarter,
  private val readerHudManager: ReaderHudManager,
  private val dippedCardTracker: DippedCardTracker,
  private val cardReaderHubUtils: CardReaderHubUtils,
  private val transaction: Transaction,
  private val tenderStarter: TenderStarter,
  private val readerIssueScreenRequestSink: ReaderIssueScreenRequestSink,
  private val readerIssueNavigator: ReaderIssueNavigator,
  private val swipeValidator: SwipeValidator,
  private val giftCards: GiftCards
) : EmvCardInsertRemoveProcessor, NfcAuthDelegate, SmartPaymentResultHandler {
  /**
   * Holds the swipe subscriptions. clear() in destroy disposes them but leaves the container
   * usable, so a later initialize can add new ones.
   */
  private val busSubs = CompositeDisposable()
  /**
   * A PublishRelay keeps no history, so events published before anyone subscribes to events are
   * lost.
   */
  protected val publishEvent = PublishRelay.create<PaymentEvent>()
  /**
   * Kept as one stored instance so that initializeWithoutNfc sets, and destroy unsets, the same
   * handler object.
   */
  private val readerIssueRequestHandler = ::handleReaderIssueScreenRequest
  /**
   * A no-op until initializeMonitoring replaces it, so the cancel in destroy and the run on card
   * removal do nothing when NFC was never initialized.
   */
  private var autoFieldRestartRunnable = Runnable {}

  open val events: Observable<PaymentEvent> = publishEvent

  open fun initializeWithNfcFieldAutoRestart(initialDelayMillis: Long) {
    initializeMonitoring(initialDelayMillis) {
      nfcProcessor.startMonitoringWithAutoFieldRestart()
    }
  }

  open fun initializeWithNfcFieldOn(nfcStatusDisplay: NfcStatusDisplay) {
    initializeMonitoring(NO_DELAY.toLong()) {
      nfcProcessor.startMonitoring(nfcStatusDisplay)
    }
  }

  private fun initializeMonitoring(
    initialDelayMillis: Long,
    startMonitoringAction: () -> Unit
  ) {
    // The reinsert check runs first and is skipped during a split-tender bill payment. A card
    // inserted on any contactless reader then gets the remove toast instead. Only when neither
    // applies does NFC monitoring start.
    autoFieldRestartRunnable = Runnable {
      if (!transaction.hasSplitTenderBillPayment() &&
        dippedCardTracker.mustReinsertDippedCard()) {
        readerHudManager.toastReinsertChipCardToCharge()
      } else if (cardReaderHubUtils.isCardInsertedOnAnyContactlessReader) {
        readerHudManager.toastRemoveChipCard()
      } else {
        startMonitoringAction()
      }
    }

    // Only the runnable waits for the delay; the registrations below happen at once.
    mainThread.executeDelayed(autoFieldRestartRunnable, initialDelayMillis)

    nfcProcessor.registerNfcAuthDelegate(this)
    nfcProcessor.registerSmartPaymentResultDelegate(this)
    // The NFC variants also set up swipe, dip and reader-issue handling through this call.
    initializeWithoutNfc()
  }

  open fun initializeWithoutNfc() {
    busSubs.addAll(
      badBus.successfulSwipes().subscribe { onSwipeSuccess(it) },
      badBus.failedSwipes().subscribe { onSwipeFailed(it) }
    )
    emvDipScreenHandler.addEmvCardInsertRemoveProcessor(this)
    readerIssueScreenRequestSink.setReaderIssueScreenRequestHandler(readerIssueRequestHandler)
  }

  open fun cancelPaymentAndDestroy() {
    cancelPayment()
    destroy()
  }

  open fun cancelPayment() {
    // Only stops NFC monitoring; all registrations stay in place until destroy.
    nfcProcessor.stopMonitoringSoon()
  }

  open fun destroy() {
    // The runnable is cancelled first so a delayed NFC start cannot fire after teardown.
    mainThread.cancel(autoFieldRestartRunnable)
    busSubs.clear()
    emvDipScreenHandler.removeEmvCardInsertRemoveProcessor(this)
    nfcProcessor.unregisterNfcAuthDelegate(this)
    nfcProcessor.unregisterSmartPaymentResultDelegate(this)
    readerIssueScreenRequestSink.unsetReaderIssueScreenRequestHandler(readerIssueRequestHandler)
  }

  open fun navigateForEmvPayment(cardReaderInfo: CardReaderInfo) {
    val smartPaymentResult =
      smartPaymentFlowStarter.getOrContinueEmvTenderMaybeAfterErrorResult(cardReaderInfo)
    smartPaymentFlowStarter.navigateForSmartPaymentResult(smartPaymentResult)
  }

  open fun navigateForSplitTenderEmvPayment() {
    // Finishes the current tender and advances, which is how a dip during a split tender is
    // navigated.
    tenderStarter.completeTenderAndAdvance(false)
  }

  open fun navigateForReaderIssueScreen(screenRequest: ReaderIssueScreenRequest) {
    readerIssueNavigator.navigateToReaderIssueScreen(screenRequest)
  }

  open fun onSwipeSuccess(successfulSwipe: SwipeEvents.SuccessfulSwipe) {
    // During a split-tender bill payment, the tender amount due is used, falling back to the
    // bill's remaining amount when that is null. For example, a null tender amount due with 20
    // remaining validates the swipe against 20. Otherwise the transaction's amount due is used.
    val relevantMoney = if (transaction.hasSplitTenderBillPayment()) {
      transaction.getTenderAmountDue()
        ?: transaction.requireBillPayment().remainingAmountDue
    } else {
      transaction.amountDue
    }
    // An out-of-range swipe publishes CardFailed, using the gift-card error when the card may be a
    // gift card, and returns without publishing TakeSwipePayment.
    if (!swipeValidator.isInAuthRange(successfulSwipe.card, relevantMoney)) {
      val error: PaymentError =
        if (giftCards.isPossiblyGiftCard(successfulSwipe.card)) PaymentOutOfRangeGiftCard
        else PaymentOutOfRange
      publishEvent.accept(CardFailed(error))
      return
    }

    publishEvent.accept(TakeSwipePayment(successfulSwipe))
  }

  protected open fun onSwipeFailed(failedSwipe: SwipeEvents.FailedSwipe) {
    val paymentError: PaymentError
    // A failed swipe flagged as not straight maps to SwipeStraight; any other failure maps to
    // TryAgain.
    if (failedSwipe.swipeStraight) {
      paymentError = SwipeStraight
    } else {
      paymentError = TryAgain
    }
    publishEvent.accept(CardFailed(paymentError))
  }

  override fun processEmvCardInserted(cardReaderInfo: CardReaderInfo) {
    // The dip check uses the transaction's own range test, not a per-card test as swipes do.
    if (!transaction.paymentIsWithinRange()) {
      publishEvent.accept(CardFailed(PaymentOutOfRange))
      return
    }
    publishEvent.accept(TakeDipPayment(cardReaderInfo))
  }

  override fun processEmvCardRemoved(cardReaderInfo: CardReaderInfo) {
    // Reruns the restart runnable, so pulling the card may either toast again or restart NFC
    // monitoring.
    if (cardReaderInfo.isCardPresenceRequired) {
      autoFieldRestartRunnable.run()
    }
  }

  override fun onNfcAuthorizationRequestReceived(authData: NfcAuthData) {
    val smartPaymentResult = smartPaymentFlowStarter.getContinueContactlessTenderMaybeAfterErrorResult(
        authData.cardReaderInfo, authData.authorizationData
    )
    // Routed through handleSmartPaymentResult, so both the authorization path and the NFC
    // processor's direct result callback publish TakeTapPayment.
    handleSmartPaymentResult(smartPaymentResult)
  }

  override fun handleSmartPaymentResult(result: SmartPaymentResult) {
    publishEvent.accept(TakeTapPayment(result))
  }

  private fun handleReaderIssueScreenRequest(request: ReaderIssueScreenRequest) {
    publishEvent.accept(ReportReaderIssue(request))
  }

  companion object {
    /**
     * Converted to Long when passed as the delay in initializeWithNfcFieldOn.
     */
    private const val NO_DELAY = 0
  }
}
