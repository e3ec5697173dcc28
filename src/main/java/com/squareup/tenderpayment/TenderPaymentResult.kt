package com.squareup.tenderpayment

import com.squareup.cardreader.CardReaderInfo
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand
import com.squareup.checkoutflow.selecttender.tenderoption.ManualCardEntryScreenData
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.tenderpayment.separatetender.SeparateTenderResult
import com.squareup.ui.main.SmartPaymentResult
import com.squareup.wavpool.swipe.SwipeEvents

/**
 * Represents the "user" inputs for our tender screen -- the actual cancel, next, pay type of things.
 * update/redraw type of ui events represented by something else.
 */
sealed class TenderPaymentResult {
  /**
   * We were canceled during a tender that could have been initiated through the api.
   * Do the right thing.
   */
  object CanceledApiPayment : TenderPaymentResult()

  /**
   * We canceled out of bill screen. Bill screen may
   * have been opened immediately from option select
   * or nested deeper in more workflow.
   */
  object CanceledBillPayment : TenderPaymentResult()

  /**
   * We were canceled during a tender that was created with buyer cart.
   * Do the right thing.
   */
  object CanceledInvoicePayment : TenderPaymentResult()

  /**
   * Request to cancel the workflow and create an Invoice for a Buyer Cart or a Digital Invoice.
   */
  object CreateInvoice : TenderPaymentResult()

  /**
   * @param brand The [EmoneyBrand] that was selected.
   */
  data class EmoneyBrandSelected(val brand: EmoneyBrand) : TenderPaymentResult()

  /**
   * Used when a full payment has been estimated and prepped for completion
   */
  object Paid : TenderPaymentResult()

  /**
   * Used when payment is packaged but not commited to server.
   * Destination screen should start up authorizing workflow.
   *
   * also used when entering flow after an earlier card authorization
   */
  object PaidNeedToAuthorize : TenderPaymentResult()

  /**
   * Request to open change calculator
   */
  object PayCashCustomAmount : TenderPaymentResult()

  /**
   * Pay using manual card entry.
   * Entering Memo.
   */
  data class PayCard(val screenData: ManualCardEntryScreenData) : TenderPaymentResult()

  /**
   * Request to start contactless flow
   */
  object PayContactless : TenderPaymentResult()

  /**
   * Request to start the card on file process with
   * the current customer if there is one.
   */
  object PayCardOnFileWithCurrentCustomer : TenderPaymentResult()

  /**
   * Card on File: no customer exists, so lets go select one.
   */
  object SelectCustomerAndPayCardOnFile : TenderPaymentResult()

  /**
   * Request to start gift card flow.
   */
  object PayGiftCard : TenderPaymentResult()

  /**
   * Request to card payment with a buyer.
   */
  object RecordCardPayment : TenderPaymentResult()

  /**
   * Request to card payment with a buyer that can be either debit or credit.
   */
  object RecordCardPaymentDebitCredit : TenderPaymentResult()

  /**
   * Request to start seller gift card flow with the current customer.
   */
  object PayGiftCardOnFileWithCurrentCustomer : TenderPaymentResult()

  /**
   * Present the buyer pip screen, not a payment.
   */
  object ShowBuyerPip : TenderPaymentResult()

  /**
   * automatic void and store a card tender
   */
  object SplitTenderAutoCaptureVoid : TenderPaymentResult()

  /**
   * Request to start split tender flow with manual card entry
   */
  object SplitTenderRecordCardPayment : TenderPaymentResult()

  /**
   * Used when payment change.
   * Update ui, don't do anything major
   */
  object DoNothing : TenderPaymentResult()

  /**
   * Show SelectMethod screen. Mostly from back press type of stuff
   */
  object ShowSelectMethod : TenderPaymentResult()

  /**
   * Used when tapping on language bubble.
   */
  object ShowBuyerLanguageSelectionScreen : TenderPaymentResult()

  /**
   * Request to show pos applet
   */
  object ShowPosApplet : TenderPaymentResult()

  /**
   * Request to start emv transaction for a single tender.
   */
  data class ProcessSingleTenderEmvDip(val cardReaderInfo: CardReaderInfo) :
    TenderPaymentResult()

  /**
   * Request to start emv transaction for a split tender.
   */
  object ProcessSplitTenderEmvDip : TenderPaymentResult()

  /**
   * Request to start emv transaction with tip already applied.
   */
  data class ProcessSplitTenderEmvDipWithTipApplied(val cardReaderInfo: CardReaderInfo) :
    TenderPaymentResult()

  /**
   * Request to pass on our processing to the workflow that manages smart payments.
   */
  data class ProcessContactless(val result: SmartPaymentResult) :
    TenderPaymentResult()

  /**
   * Request to cancel and leave tender workflow for a reader issue.
   */
  data class ExitWithReaderIssue(val request: ReaderIssueScreenRequest) : TenderPaymentResult()

  /**
   * Request to cancel and leave tender workflow because reader timed out.
   */
  object ExitWithReaderNfcTimeout : TenderPaymentResult()

  /**
   * Carries a completed card swipe out of the tender screen as a result, keeping the full
   * SwipeEvents.SuccessfulSwipe payload so the receiver can act on the card data without fetching
   * it again. As a data class, two results compare equal only when their wrapped swipe events
   * compare equal. So a repeated emission of an equal event can look identical to one already
   * handled.
   */
  data class SuccessfulSwipe(val swipe: SwipeEvents.SuccessfulSwipe) : TenderPaymentResult()

  /**
   * Request to pay other.
   */
  data class PayOther(
    val tender: TenderSettings.Tender,
    val tenderName: String, // The custom tender name as entered when tender was added to the device settings creative
    val restartSelectMethodData: RestartSelectMethodWorkflowData
  ) :
    TenderPaymentResult()

  /**
   * Request to return to the select method workflow with its previous data.
   */
  object RestartSelectMethod : TenderPaymentResult()

  /**
   * Request to tell quick cash workflow the cash was received
   */
  object QuickCashReceived : TenderPaymentResult()

  /**
   * Entering partial payment.
   * When a preselected tender starts, it immediately goes to separate tender workflow.
   * We show SplitTenderScreen from there for the payer to enter and apply separate tenders.
   */
  object ShowSeparateTenders : TenderPaymentResult()

  /**
   * Tender returned to this result, forward it.
   */
  data class SeparateTenderPaymentResult(val wrappedResult: SeparateTenderResult) :
    TenderPaymentResult()

  /**
   * When user select tender option from the option lists.
   */
  data class TenderOptionSelected(val tenderOption: TenderOption.TenderOptionKey) :
    TenderPaymentResult()

  /**
   * Tender process was canceled or ended without successfully completing.
   */
  object UnsuccessfullyComplete : TenderPaymentResult()

  /**
   * Tender has successfully completed.
   */
  object SuccessfullyComplete : TenderPaymentResult()
}
