/*
 * Describes the events of a TMN payment flow as one closed set of values: data sent between the
 * reader and the network, display and audio requests, auth requests, write notices, completion
 * results, and reader errors or connection changes. A `when` over TmnEvent can list every case
 * without an else branch.
 */
package com.squareup.dipper.events

import com.squareup.cardreader.CardReaderInfo
import com.squareup.cardreader.PaymentTimings
import com.squareup.cardreader.lcr.CrsTmnAudio
import com.squareup.cardreader.lcr.CrsTmnMessage
import com.squareup.cardreader.lcr.TmnTransactionResult

sealed class TmnEvent {
  /**
   * Data classes holding a ByteArray compare that array by reference, so two events with equal
   * bytes are not equal.
   */
  data class OnTmnDataToTmnEvent(
    val transactionId: String,
    val tmnData: ByteArray
  ) : TmnEvent()

  data class OnTmnDisplayRequestEvent(
    val cardReaderInfo: CardReaderInfo,
    val displayRequest: CrsTmnMessage,
    val amount: String,
    val balance: String
  ) : TmnEvent()

  data class OnTmnAudioRequestEvent(val audioRequest: CrsTmnAudio) : TmnEvent()
  data class OnTmnAuthRequest(
    val cardReaderInfo: CardReaderInfo,
    val cardData: ByteArray
  ) : TmnEvent()
  data class OnTmnCompletionEvent(
    val tmnTransactionResult: TmnTransactionResult,
    val paymentTimings: PaymentTimings
  ) : TmnEvent()

  data class OnTmnWriteNotify(
    val balanceBefore: Int,
    val amount: Int,
    val data: ByteArray
  ) : TmnEvent()

  object OnCardReaderError : TmnEvent()

  /**
   * Groups the reader connection events so they can be matched together as a single case.
   */
  sealed class TmnCardReaderConnectionEvent : TmnEvent() {
    data class CardReaderConnectionEvent(val hasCardReader: Boolean) :
        TmnCardReaderConnectionEvent()

    object OnActiveCardReaderDisconnected : TmnCardReaderConnectionEvent()
  }
}
