/*
 * Watches card-reader events while the tip step is up. register() installs an EMV insert/remove
 * processor that ignores insertions and passes removals to the default processor, plus an attach
 * listener that reacts to reader disconnects. When the disconnected reader was the active one, or
 * no reader was active, the listener cancels the bill and asks for a reader-disconnected warning
 * screen. It stays silent when a mag-stripe tender is in flight or being edited, when there is no
 * bill payment, or when a smart-card tender already has capture args. Call register() before
 * unregister().
 */
package com.squareup.ui.buyer.tip

import com.squareup.cardreader.CardReader
import com.squareup.cardreader.CardReaderHub
import com.squareup.cardreader.CardReaderHub.CardReaderAttachListener
import com.squareup.cardreader.CardReaderInfo
import com.squareup.cardreader.dipper.ActiveCardReader
import com.squareup.cardreader.dipper.DefaultEmvCardInsertRemoveProcessor
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink
import com.squareup.cardreader.ui.api.EmvDipScreenHandler
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest
import com.squareup.cardreader.ui.api.ReaderWarningParameters
import com.squareup.cardreader.ui.api.ReaderWarningType
import com.squareup.payment.TenderInEdit
import com.squareup.payment.Transaction
import com.squareup.protos.client.bills.CancelBillRequest
import com.squareup.sdk.reader.api.R
import javax.inject.Inject

class TipReaderHandler @Inject constructor(
  private val transaction: Transaction,
  private val emvDipScreenHandler: EmvDipScreenHandler,
  private val defaultEmvCardInsertRemoveProcessor: DefaultEmvCardInsertRemoveProcessor,
  private val cardReaderHub: CardReaderHub,
  private val activeCardReader: ActiveCardReader,
  private val tenderInEdit: TenderInEdit,
  private val readerIssueScreenRequestSink: ReaderIssueScreenRequestSink
) {
  /**
   * Both listener fields are set only by register(), so calling unregister() first throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var emvCardInsertRemoveProcessor: EmvCardInsertRemoveProcessor
  private lateinit var cardReaderAttachListener: CardReaderAttachListener

  /**
   * Removes the objects held in the fields; if register() ran twice, only the second pair is
   * removed.
   */
  fun unregister() {
    emvDipScreenHandler.removeEmvCardInsertRemoveProcessor(emvCardInsertRemoveProcessor)
    cardReaderHub.removeCardReaderAttachListener(cardReaderAttachListener)
  }

  fun register() {
    // Card removal goes to the default processor; insertion is ignored.
    emvCardInsertRemoveProcessor =
      object : EmvCardInsertRemoveProcessor {
        override fun processEmvCardInserted(cardReaderInfo: CardReaderInfo) {
        }

        override fun processEmvCardRemoved(cardReaderInfo: CardReaderInfo) {
          defaultEmvCardInsertRemoveProcessor.processEmvCardRemoved(cardReaderInfo)
        }
      }
    emvDipScreenHandler.addEmvCardInsertRemoveProcessor(emvCardInsertRemoveProcessor)

    cardReaderAttachListener = object : CardReaderAttachListener {
      // Short-circuit: unsetActiveCardReader runs only when an active reader exists, and its
      // result decides whether this reader counted as active.
      override fun onCardReaderRemoved(disconnected: CardReader) {
        // Only react when no reader is active or the disconnected reader was the active one.
        if (!activeCardReader.hasActiveCardReader() || activeCardReader.unsetActiveCardReader(
            disconnected.id
          )
        ) {
          // True if the bill has a mag-stripe tender in flight, or a mag-stripe tender is being
          // edited.
          val showMagswipeAlert = (transaction.hasBillPayment() &&
              transaction.requireBillPayment()
                .hasMagStripeTenderInFlight()) ||
              (tenderInEdit.isEditingTender && tenderInEdit.isMagStripeTender)
          // Exit early so a mag-stripe flow, a missing bill, or a smart-card tender that already
          // has capture args is neither cancelled nor shown a warning.
          if (showMagswipeAlert || !transaction.hasBillPayment() ||
              transaction.requireBillPayment()
                .hasSmartCardTenderWithCaptureArgs()
          ) return
          // The bill is dropped as human-initiated before the warning is requested, so the warning
          // appears with no payment still pending.
          transaction.dropPaymentOrTender(
            false, CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED
          )
          // Wireless readers get the contactless title and all others the EMV title; both use the
          // same message.
          val warningParams = ReaderWarningParameters.Builder()
            .warningType(ReaderWarningType.GENERIC_ERROR)
            .titleId(
              if (disconnected.cardReaderInfo.isWireless) R.string.contactless_reader_disconnected_title else R.string.emv_reader_disconnected_title
            )
            .messageId(R.string.emv_reader_disconnected_msg)
            .build()
          readerIssueScreenRequestSink.requestReaderIssueScreen(
            ReaderIssueScreenRequest.ShowWarningScreen(warningParams)
          )
        }
      }

      override fun onCardReaderAdded(connected: CardReader) {}
    }
    cardReaderHub.addCardReaderAttachListener(cardReaderAttachListener)
  }
}
