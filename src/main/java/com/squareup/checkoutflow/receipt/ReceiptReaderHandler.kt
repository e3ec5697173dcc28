/*
 * Merges reader events into one stream of reader ids. A card insert, a card removal or a reader
 * detach each push the affected reader's id into cardListenerRelay. Both listener fields are
 * lateinit and are set only in register, so unregister before register throws. Each register call
 * replaces the fields, so pair every register with an unregister on the same hub.
 */
package com.squareup.checkoutflow.receipt

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.cardreader.CardReader
import com.squareup.cardreader.CardReaderHub
import com.squareup.cardreader.CardReaderId
import com.squareup.cardreader.CardReaderInfo
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor
import com.squareup.cardreader.ui.api.EmvDipScreenHandler
import javax.inject.Inject

class ReceiptReaderHandler @Inject constructor(
  private val emvDipScreenHandler: EmvDipScreenHandler
) {
  /**
   * The same instance that register adds is kept here so that unregister can remove it.
   */
  private lateinit var cardReaderAttachListener: CardReaderHub.CardReaderAttachListener
  private lateinit var emvCardInsertRemoveProcessor: EmvCardInsertRemoveProcessor

  /**
   * Emits the reader id whenever a card is inserted into or removed from a reader, or a reader
   * is detached.
   */
  val cardListenerRelay: PublishRelay<CardReaderId> = PublishRelay.create<CardReaderId>()

  fun register(cardReaderHub: CardReaderHub) {
    emvCardInsertRemoveProcessor =
        object : EmvCardInsertRemoveProcessor {
          // If the info or its id is null, the event is dropped and nothing is emitted. Insert and
          // removal both emit only the id, so subscribers cannot tell the two apart.
          override fun processEmvCardInserted(cardReaderInfo: CardReaderInfo?) {
            cardReaderInfo?.cardReaderId?.let { cardReaderId ->
              cardListenerRelay.accept(cardReaderId)
            }
          }

          override fun processEmvCardRemoved(cardReaderInfo: CardReaderInfo?) {
            cardReaderInfo?.cardReaderId?.let { cardReaderId ->
              cardListenerRelay.accept(cardReaderId)
            }
          }
        }

    emvDipScreenHandler.addEmvCardInsertRemoveProcessor(emvCardInsertRemoveProcessor)

    cardReaderAttachListener =
        object : CardReaderHub.CardReaderAttachListener {
          // Emits the id of the detached reader, using the same relay as card events.
          override fun onCardReaderRemoved(cr: CardReader?) {
            cr?.id?.let { cardReaderId ->
              cardListenerRelay.accept(cardReaderId)
            }
          }

          override fun onCardReaderAdded(cr: CardReader?) {
            // Only removals are reported.
          }
        }
    cardReaderHub.addCardReaderAttachListener(cardReaderAttachListener)
  }

  fun unregister(cardReaderHub: CardReaderHub) {
    emvDipScreenHandler.removeEmvCardInsertRemoveProcessor(emvCardInsertRemoveProcessor)
    cardReaderHub.removeCardReaderAttachListener(cardReaderAttachListener)
  }
}
