/*
 * Drives TMN e-money transactions through whichever card reader the shared ActiveCardReader holds.
 * startCardReader claims the first reader that can be made active, records a payment session on it
 * and dispatches the transaction by type. Later calls that send data, acknowledge write-notify or
 * cancel are all routed to that same active reader, so startCardReader must succeed before they do
 * anything. onTmnCompletion logs the result, ends the session and releases the reader, while
 * resetCardReader does the same release only for a reader still in a payment. Two streams report
 * whether any reader has a secure session and when a given reader disconnects.
 */
package com.squareup.tmn

import com.squareup.analytics.ReaderEventName
import com.squareup.cardreader.CardReader
import com.squareup.cardreader.CardReaderHub
import com.squareup.cardreader.CardReaderHubUtils
import com.squareup.cardreader.PaymentTimings
import com.squareup.cardreader.dipper.ActiveCardReader
import com.squareup.cardreader.lcr.CrsTmnBrandId
import com.squareup.cardreader.lcr.TmnTransactionResult
import com.squareup.dipper.events.TmnEvent
import com.squareup.log.ReaderEventLogger
import com.squareup.log.ReaderSessionIds
import com.squareup.util.toV2Observable
import io.reactivex.Observable
import javax.inject.Inject
import shadow.timber.log.Timber

/**
 * Only one reader can receive the tmn start message and process the lcr request: the first
 * reader that can be set as the active card reader.
 */
internal class CardReaderHelper @Inject constructor(
  private val cardReaderHub: CardReaderHub,
  private val activeCardReader: ActiveCardReader,
  private val readerSessionIds: ReaderSessionIds,
  private val readerEventLogger: ReaderEventLogger,
  private val cardReaderHubUtils: CardReaderHubUtils
) {

  /**
   * Emits true while at least one known reader has a secure session, and distinctUntilChanged
   * drops repeats, so info updates giving true, true, false emit only true, false.
   */
  internal fun anyCardReaderHasSecureEmoneySessionObservable(): Observable<Boolean> {
    return cardReaderHub.cardReaderInfos().toV2Observable()
        .map { cardReaderInfos -> cardReaderInfos.any { it.hasSecureSession() } }
        .distinctUntilChanged()
  }

  /**
   * Events for other readers and connect events are dropped, and each matching disconnect maps to
   * the same event object.
   */
  internal fun activeCardReaderDisconnectedEvents(cardReader: CardReader?): Observable<TmnEvent.TmnCardReaderConnectionEvent.OnActiveCardReaderDisconnected> {
    return cardReaderHub.cardReaderConnectionEvents()
        .filter { it.cardReader == cardReader && !it.isConnected }
        .map { TmnEvent.TmnCardReaderConnectionEvent.OnActiveCardReaderDisconnected }
  }

  internal fun hasEmoneyCompatibleReader(): Boolean = cardReaderHubUtils.isPaymentReadyFelicaReaderConnected()

  /**
   * transactionId reaches the reader as the token argument, and miryoData is used only by Miryo
   * transactions.
   */
  internal fun startCardReader(
    cardBrand: CrsTmnBrandId,
    transactionType: TmnTransactionType,
    transactionId: String,
    amount: Long,
    miryoData: ByteArray?
  ): CardReader? {
    // find stops at the first reader for which setActiveCardReader returns true, so at most one
    // reader is claimed per call and later readers are not tried.
    val cardReader = cardReaderHub.cardReaders.find { activeCardReader.setActiveCardReader(it.id) }
    // When no reader accepts, no session is recorded, nothing starts and null is returned.
    cardReader?.let {
      Timber.d("TMN starting cardreader")
      // The session recorded here is closed by onEmvPaymentTerminated in resetCardReader or
      // onTmnCompletion.
      readerSessionIds.onEmvPaymentStarted(it.id)
      startTmnTransaction(
          it, transactionType, cardBrand, transactionId, amount, miryoData
      )
    }

    return cardReader
  }

  internal fun resetCardReader() {
    if (activeCardReader.hasActiveCardReader()) {
      // Only a reader still in a payment is cancelled and released, and an idle active reader
      // stays set.
      if (activeCardReader.activeCardReader!!.cardReaderInfo.isInPayment()) {
        Timber.d("TMN resetting cardreader")
        activeCardReader.activeCardReader!!.cancelPayment()
        readerSessionIds.onEmvPaymentTerminated(activeCardReader.getActiveCardReaderId())
        // Unsetting comes last because the calls before it read the active reader and its id.
        activeCardReader.unsetActiveCardReader(activeCardReader.getActiveCardReaderId())
      }
    }
  }

  /**
   * Requests that the TMN transaction currently being processed on the active reader be cancelled.
   */
  internal fun cancelTmnRequest() {
    activeCardReader.activeCardReader?.cancelTmnRequest()
  }

  internal fun sendTmnDataToCardReader(tmnData: ByteArray): Boolean {
    // A false result means the data was not passed to any reader.
    if (activeCardReader.activeCardReader == null) {
      return false
    }
    activeCardReader.activeCardReader!!.sendTmnDataToReader(tmnData)
    return true
  }

  internal fun onTmnCompletion(tmnTransactionResult: TmnTransactionResult, paymentTimings: PaymentTimings) {
    // Logging, session termination and unsetting all need the active reader, so without one this
    // throws before any of them runs.
    if (!activeCardReader.hasActiveCardReader()) {
      throw IllegalStateException("No activecardreader set after receiving tmncompletion callback.")
    }
    // The logged name is the ReaderEventName text, then ": ", then the result's enum name.
    readerEventLogger.logPaymentEvent(
        activeCardReader.activeCardReader!!.cardReaderInfo,
        ReaderEventName.TMN_TRANSACTION_RESULT.toString() + ": " + tmnTransactionResult.name, paymentTimings, null
    )
    readerSessionIds.onEmvPaymentTerminated(activeCardReader.activeCardReaderId)
    // Releasing the reader after logging and termination keeps activeCardReaderId valid for those
    // two calls.
    activeCardReader.unsetActiveCardReader(activeCardReader.activeCardReaderId)
  }

  internal fun ackTmnWriteNotify() {
    // Acknowledging write-notify without an active reader throws instead of being ignored.
    if (!activeCardReader.hasActiveCardReader()) {
      throw IllegalStateException("No activecardreader set after receiving ackTmnWriteNotify callback.")
    }
    activeCardReader.activeCardReader!!.ackTmnWriteNotify()
  }

  private fun startTmnTransaction(
    cardReader: CardReader,
    tmnTransactionType: TmnTransactionType,
    cardBrandId: CrsTmnBrandId,
    token: String,
    amountAuthorized: Long,
    miryoData: ByteArray? = null
  ) {
    // Payment, refund, balance check and test all pass brand, token and amount, while Miryo passes
    // only miryoData.
    when (tmnTransactionType) {
      TmnTransactionType.Payment -> cardReader.startTmnPayment(
          cardBrandId, token, amountAuthorized
      )
      TmnTransactionType.Refund -> cardReader.startTmnRefund(
          cardBrandId, token, amountAuthorized
      )
      TmnTransactionType.CheckBalance -> cardReader.startTmnCheckBalance(
          cardBrandId, token, amountAuthorized
      )
      TmnTransactionType.Test -> cardReader.startTmnTestPayment(
          cardBrandId, token, amountAuthorized
      )
      TmnTransactionType.Miryo -> cardReader.startTmnMiryo(miryoData)
    }
  }
}
