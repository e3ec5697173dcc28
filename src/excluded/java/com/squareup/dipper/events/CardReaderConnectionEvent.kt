package com.squareup.dipper.events

import com.squareup.cardreader.CardReader

/**
 * Connect or disconnect notice for one reader; both subclasses override cardReader so equality and
 * copy use it.
 */
sealed class CardReaderConnectionEvent(open val cardReader: CardReader) {
  data class CardReaderConnected(override val cardReader: CardReader) : CardReaderConnectionEvent(cardReader)

  data class CardReaderDisconnected(override val cardReader: CardReader) : CardReaderConnectionEvent(cardReader)
}
