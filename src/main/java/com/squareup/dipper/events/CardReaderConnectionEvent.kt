package com.squareup.dipper.events

import com.squareup.cardreader.CardReader

/**
 * Connect or disconnect notice for one reader; both subclasses override cardReader so equality and
 * copy use it.
 */
sealed class CardReaderConnectionEvent(open val cardReader: CardReader) {
  /** True for a reader that came, false for one that went (the TMN flow reads it so). */
  val isConnected: Boolean
    get() = this is CardReaderConnected

  data class CardReaderConnected(override val cardReader: CardReader) : CardReaderConnectionEvent(cardReader)

  data class CardReaderDisconnected(override val cardReader: CardReader) : CardReaderConnectionEvent(cardReader)
}
