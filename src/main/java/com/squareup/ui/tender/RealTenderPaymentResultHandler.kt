package com.squareup.ui.tender

import com.squareup.buyer.language.BuyerLanguageScreen
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest
import com.squareup.checkoutflow.PaymentProcessingEventSink
import com.squareup.checkoutflow.selecttender.tenderoption.ManualCardEntryScreenData
import com.squareup.container.CalculatedKey
import com.squareup.container.Command
import com.squareup.container.ContainerTreeKey
import com.squareup.invoicesappletapi.EditInvoiceInTenderRunner
import com.squareup.invoicesappletapi.InvoicesAppletRunner
import com.squareup.orderentry.OrderEntryAppletGateway
import com.squareup.payment.TenderInEdit
import com.squareup.payment.Transaction
import com.squareup.payment.tender.TenderFactory
import com.squareup.protos.client.bills.CancelBillRequest
import com.squareup.protos.client.bills.OtherTender
import com.squareup.server.account.protos.OtherTenderType
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.tenderpayment.CardSellerWorkflow
import com.squareup.tenderpayment.TenderCompleter
import com.squareup.tenderpayment.TenderPaymentResult
import com.squareup.tenderpayment.TenderPaymentResultHandler
import com.squareup.ui.buyer.BuyerFlowStarter
import com.squareup.ui.main.CheckoutWorkflowRunner
import com.squareup.ui.main.PosContainer
import com.squareup.ui.main.SmartPaymentFlowStarter
import com.squareup.ui.main.errors.ConcreteWarningScreens
import com.squareup.ui.main.errors.PaymentInputHandler
import com.squareup.ui.payment.SwipeHandler

import javax.inject.Inject

import shadow.flow.Direction
import shadow.flow.Flow
import shadow.flow.path.Path

/**
 * Handles [TenderPaymentResult]s by navigating to the matching screen or flow.
 */
class RealTenderPaymentResultHandler @Inject constructor(
  private val transaction: Transaction,
  private val checkoutWorkflowRunner: CheckoutWorkflowRunner,
  private val orderEntryApplet: OrderEntryAppletGateway,
  private val tenderStarter: TenderStarter,
  private val editInvoiceInTenderRunner: EditInvoiceInTenderRunner,
  private val flow: Flow,
  private val cardSellerWorkflow: CardSellerWorkflow,
  private val settings: AccountStatusSettings,
  private val buyerFlowStarter: BuyerFlowStarter,
  private val swipeHandler: SwipeHandler,
  private val smartPaymentFlowStarter: SmartPaymentFlowStarter,
  private val paymentInputHandler: PaymentInputHandler,
  private val invoicesAppletRunner: InvoicesAppletRunner,
  private val tenderCompleter: TenderCompleter,
  private val posContainer: PosContainer,
  private val paymentProcessingEventSink: PaymentProcessingEventSink,
  private val tenderInEdit: TenderInEdit,
  private val tenderFactory: TenderFactory
) : TenderPaymentResultHandler {

  override fun handlePaymentResult(result: TenderPaymentResult) {
    when (result) {
      is TenderPaymentResult.CreateInvoice -> {
        // The user tapped the "Invoice" tender button.
        editInvoiceInTenderRunner.start()
      }
      is TenderPaymentResult.PayCashCustomAmount -> {
        // The user selected a custom cash amount.
        flow.set(PayCashScreen.INSTANCE)
      }
      is TenderPaymentResult.PayCard -> {
        // The user tapped the "Card payment" tender button.
        startCardNotPresent(result.screenData)
      }
      is TenderPaymentResult.PayCardOnFileWithCurrentCustomer -> {
        // The user tapped the "Charge Card on File" tender button with a customer already attached to the order.
        // "Charging card on file" in this context means a credit or debit card.
        flow.set(ChooseCardOnFileScreen.forCustomerInTransaction(ChooseCardOnFileScreen.CardType.CREDIT_AND_DEBIT))
      }
      is TenderPaymentResult.SelectCustomerAndPayCardOnFile -> {
        // This is either:
        // 1. The user tapped the "Charge Card on File" tender button without a customer already attached to the order.
        // 2. The user tapped on a second "Charge Card on File" tender button with a customer attached to the order
        //    and selected the "Change Customer for This Payment" option on the overflow menu.
        // In both cases the user first sees the customer selection screen before they can choose a card on file to use for
        // this payment.
        // "Charging card on file" in this context means a credit or debit card.
        flow.set(ChooseCardOnFileCustomerScreenV2.create(ChooseCardOnFileScreen.CardType.CREDIT_AND_DEBIT))
      }
      is TenderPaymentResult.PayGiftCard -> {
        // The user tapped the "Gift Card" tender button.
        startGiftCard()
      }
      is TenderPaymentResult.PayGiftCardOnFileWithCurrentCustomer -> {
        // The user tapped the "Charge Card on File" tender button with a customer already attached to the order.
        // "Charging card on file" in this context means a gift card.
        flow.set(ChooseCardOnFileScreen.forCustomerInTransaction(ChooseCardOnFileScreen.CardType.GIFT_CARD))
      }
      is TenderPaymentResult.PayContactless -> {
        // The user tapped the "Contactless" tender button.
        if (transaction.hasSplitTenderBillPayment()) {
          // With a split-tender bill already in progress, the current tender is completed and the
          // flow advances, instead of starting a single-tender smart payment.
          tenderStarter.completeTenderAndAdvance(false)
        } else {
          // Single tender contactless payments go through the smart payment flow.
          val result = smartPaymentFlowStarter.preAuthContactlessSingleTenderInBuyerFlowResult
          smartPaymentFlowStarter.navigateForSmartPaymentResult(result)
        }
      }
      is TenderPaymentResult.RecordCardPayment -> {
        // The user tapped the "External Card Processing" tender button and there's an external card processor.
        flow.set(PayThirdPartyCardScreen(settings.getPaymentSettings().thirdPartyOtherTenderType, ""))
      }
      is TenderPaymentResult.RecordCardPaymentDebitCredit -> {
        // The user tapped the "External Card Processing" tender button and there's no external card processor.
        flow.set(PayThirdPartyCardScreen(
          OtherTenderType.Builder()
            .tender_type(OtherTender.OtherTenderType.DEBIT_OR_CREDIT.value)
            .accepts_tips(true)
            .build(), ""
          ))
      }
      is TenderPaymentResult.Paid ->
        // The user successfully paid with a tender type that does not require authorization.
        buyerFlowStarter.startBuyerFlow()
      is TenderPaymentResult.PaidNeedToAuthorize ->
        // The user successfully paid with a tender type that does require authorization so we have to go into the approval flow.
        buyerFlowStarter.startBuyerFlowRecreatingSellerFlow(true)
      is TenderPaymentResult.CanceledApiPayment ->
        // The user canceled the payment flow from the API.
        paymentProcessingEventSink.paymentCanceled(CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED)
      is TenderPaymentResult.CanceledBillPayment -> {
        // The user canceled the payment flow for the internal bill.
        paymentProcessingEventSink.paymentCanceled(CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED)
        // The cancel event is sent before navigating, so listeners see it while the payment
        // screens are still in history.
        goBackPastPaymentWorkflow()
      }
      is TenderPaymentResult.CanceledInvoicePayment -> {
        // The user canceled the payment flow for the invoice.
        paymentProcessingEventSink.paymentCanceled(CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED)
        resetTransactionAndGoToInvoiceDetail()
      }
      is TenderPaymentResult.SuccessfulSwipe ->
        // The user succesfully swiped their card.
        swipeHandler.onSuccessfulSwipe(result.swipe)
      is TenderPaymentResult.ShowBuyerPip -> {
        // Show the PIP screen associated with the current tender.
        tenderStarter.ensurePipTenderFlowIsShowing()
      }
      is TenderPaymentResult.SplitTenderAutoCaptureVoid ->
        cancelPaymentAndExit(CancelBillRequest.CancelBillType.CANCEL_BILL_CLIENT_INITIATED_TIMEOUT)
      is TenderPaymentResult.SplitTenderRecordCardPayment -> flow.set(ThirdPartyCardChargedScreen.INSTANCE)
      is TenderPaymentResult.ShowPosApplet -> {
        // Go back to the order entry flow after successful payments
        paymentProcessingEventSink.paymentCompleted()
        // The completion event is sent before the applet switch, matching the order used in
        // SuccessfullyComplete.
        orderEntryApplet.activateApplet()
      }
      is TenderPaymentResult.DoNothing -> {
        // do nothing
      }
      is TenderPaymentResult.ProcessSingleTenderEmvDip ->
        paymentInputHandler.navigateForEmvPayment(result.cardReaderInfo)
      is TenderPaymentResult.ProcessSplitTenderEmvDip ->
        paymentInputHandler.navigateForSplitTenderEmvPayment()
      is TenderPaymentResult.ProcessSplitTenderEmvDipWithTipApplied ->
        paymentInputHandler.navigateForEmvPayment(result.cardReaderInfo)
      is TenderPaymentResult.ProcessContactless ->
        smartPaymentFlowStarter.navigateForSmartPaymentResult(result.result)
      is TenderPaymentResult.ExitWithReaderIssue ->
        // Uh-oh! Something went wrong!
        paymentInputHandler.navigateForReaderIssueScreen(result.request)
      is TenderPaymentResult.EmoneyBrandSelected -> {
        // A bill payment must exist before the amount due is read and before requireBillPayment()
        // below, so a single-tender one is started unless a split-tender payment is already in
        // progress.
        if (!transaction.hasSplitTenderBillPayment()) {
          transaction.startSingleTenderBillPayment()
        }
        // The amount is captured once and used both for the eMoney tender and for the buyer flow,
        // so the two always agree.
        val amount = transaction.getTenderAmountDue()
        // Any tender already in edit is cleared first, so the new eMoney tender replaces it rather
        // than being layered on top of it.
        if (tenderInEdit.isEditingTender) {
          tenderInEdit.clearBaseTender()
        }
        tenderInEdit.editTender(tenderFactory.createEmoney().setAmount(amount))

        buyerFlowStarter.startEmoneyBuyerFlow(
          transaction.requireBillPayment(),
          amount,
          result.brand
        )
      }
      is TenderPaymentResult.ShowBuyerLanguageSelectionScreen -> {
        // Let the buyer choose their language.
        flow.set(BuyerLanguageScreen())
      }
      is TenderPaymentResult.UnsuccessfullyComplete -> {
        // Only the navigation history is reset here; the transaction is left as is, unlike
        // SuccessfullyComplete.
        posContainer.resetHistory()
      }
      is TenderPaymentResult.SuccessfullyComplete -> {
        // The completion event is sent before reset(), while the transaction still holds the
        // completed payment.
        paymentProcessingEventSink.paymentCompleted()
        transaction.reset()
        posContainer.resetHistory()
      }
      is TenderPaymentResult.ExitWithReaderNfcTimeout -> {
        cancelPaymentAndShowTimeoutError()
      }
      else -> {
        // Any result type not handled above fails fast, so a new TenderPaymentResult subtype must
        // be given a branch here.
        throw IllegalStateException("Unexpected TenderPaymentResult: $result")
      }
    }
  }

  private fun goBackPastPaymentWorkflow() {
    // The new history is computed from the current one at the moment the command runs, not when
    // goBackPastPaymentWorkflow is called.
    flow.set(CalculatedKey(CalculatedKey.HistoryToFlowCommand { history ->
      val builder = history.buildUpon()
        .clear()
      // The history is rebuilt bottom to top keeping only non-payment-workflow screens, so the
      // remaining screens keep their relative order. For example, [A, Pay1, B, Pay2] becomes [A,
      // B].
      for (index in history.size() - 1 downTo 0) {
        val key = history.peek<ContainerTreeKey>(index)
        // The cast assumes every frame in the history is also a Path; a frame that isn't would
        // throw ClassCastException here.
        if (!checkoutWorkflowRunner.isPaymentWorkflowScreen(key as Path)) {
          builder.push(key)
        }
      }
      // BACKWARD makes the jump look like a back navigation even though several screens may be
      // dropped at once.
      Command.setHistory(builder.build(), Direction.BACKWARD)
    }))
  }

  private fun startCardNotPresent(manualCardEntryScreenData: ManualCardEntryScreenData) {
    // DivertedToOnboarding returns without navigating, because the seller workflow has already
    // moved elsewhere.
    when (cardSellerWorkflow.startCardNotPresent()) {
      CardSellerWorkflow.Result.DivertedToOnboarding -> return
      CardSellerWorkflow.Result.PayCardCnpDisabled -> flow.set(PayCardCnpDisabledScreen.INSTANCE)
      CardSellerWorkflow.Result.PayCardSwipeOnly -> flow.set(PayCardSwipeOnlyScreen.INSTANCE)
      CardSellerWorkflow.Result.PayCreditCard -> flow.set(PayCreditCardScreen(manualCardEntryScreenData))
      else -> throw IllegalStateException("Unexpected result from CardSellerWorkflow.")
    }
  }

  private fun startGiftCard() {
    // Only PayGiftCard or onboarding are expected from startGiftCard; any other result throws.
    when (cardSellerWorkflow.startGiftCard()) {
      CardSellerWorkflow.Result.DivertedToOnboarding -> return
      CardSellerWorkflow.Result.PayGiftCard -> flow.set(PayGiftCardScreen.INSTANCE)
      else -> throw IllegalStateException("Unexpected result from CardSellerWorkflow.")
    }
  }

  private fun resetTransactionAndGoToInvoiceDetail() {
    // The invoice id is read before reset(), which presumably clears it; requireInvoiceId() is
    // expected to fail if the transaction has no invoice.
    val invoiceId = transaction.requireInvoiceId()
    transaction.reset()
    invoicesAppletRunner.invoicePaymentCanceled(invoiceId)
  }

  fun cancelPaymentAndExit(reason: CancelBillRequest.CancelBillType) {
    // cancelPaymentFlow runs before any navigation, and its result decides where to go next.
    val paymentResult = tenderCompleter.cancelPaymentFlow(reason)
    // When the cancel ended an API transaction, control goes back to the calling API, so order
    // entry is not activated. Any other result returns the seller to order entry.
    if (paymentResult !== TenderCompleter.CancelPaymentResult.ENDED_API_TRANSACTION) {
      orderEntryApplet.activateApplet()
    }
  }

  private fun cancelPaymentAndShowTimeoutError() {
    // The reader-initiated cancel reason is passed, unlike the human-initiated cancels above; the
    // result of the cancel is ignored because the timeout warning screen is always shown next.
    tenderCompleter.cancelPaymentFlow(CancelBillRequest.CancelBillType.CANCEL_BILL_READER_INITIATED)
    paymentInputHandler.navigateForReaderIssueScreen(
      ReaderIssueScreenRequest.ShowNfcWarningScreen(ConcreteWarningScreens.PaymentTimedOut.INSTANCE)
    )
  }
}
