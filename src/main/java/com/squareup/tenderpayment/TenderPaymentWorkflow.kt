/*
 * Drives tender payment as a state machine over child workflows: it picks a start state (buyer
 * checkout or select method), renders the child for the current state, and maps each child's
 * output to a new state or to a TenderPaymentResult emitted to the parent. Amounts given to
 * children are read from the shared Transaction at render or handling time rather than stored in
 * state, so they follow its current bill payment. Each handler that moves to select method goes
 * through enterSelectMethod, which first creates a split tender when the transaction has a
 * split-tender bill payment. A lifecycle worker is kept running on every render, whatever the
 * state.
 */
package com.squareup.tenderpayment

import android.os.Parcel
import com.squareup.api.ApiTransactionState
import com.squareup.buyercheckout.BuyerCheckoutSettings
import com.squareup.buyercheckout.BuyerCheckoutState
import com.squareup.buyercheckout.BuyerCheckoutV2Workflow
import com.squareup.cardreader.CardReaderHubUtils
import com.squareup.checkoutflow.payother.PayOtherInput
import com.squareup.checkoutflow.payother.PayOtherOutput
import com.squareup.checkoutflow.payother.PayOtherTenderCompleter
import com.squareup.checkoutflow.payother.PayOtherWorkflow
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionInput
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionMap
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionResult
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionResult.Canceled
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionResult.DoNothing
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionResult.Finished
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionResult.Legacy
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.container.PosLayering
import com.squareup.container.toPosLayer
import com.squareup.container.toSnapshot
import com.squareup.money.MoneyMath
import com.squareup.payment.OfflineModeMonitor
import com.squareup.payment.Order
import com.squareup.payment.SwedishRounding
import com.squareup.payment.Transaction
import com.squareup.payment.tender.BaseTender
import com.squareup.payment.tender.BaseTender.ReturnsChange
import com.squareup.permissions.PasscodeEmployeeManagement
import com.squareup.protos.client.bills.Cart
import com.squareup.protos.client.bills.OtherTender
import com.squareup.protos.common.Money
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.tenderpayment.SelectMethodScreenWorkflow.StartArgs
import com.squareup.tenderpayment.TenderPaymentConfig.StartAtStep.PAYMENT_PROMPT
import com.squareup.tenderpayment.TenderPaymentWorkflowState.InBuyerCheckout
import com.squareup.tenderpayment.TenderPaymentWorkflowState.InPayOther
import com.squareup.tenderpayment.TenderPaymentWorkflowState.InSelectMethod
import com.squareup.tenderpayment.TenderPaymentWorkflowState.InSellerQuickCash
import com.squareup.tenderpayment.TenderPaymentWorkflowState.InSeparateTender
import com.squareup.tenderpayment.TenderPaymentWorkflowState.InTenderOption
import com.squareup.tenderpayment.sellercashreceived.SellerCashReceivedInput
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedWorkflow
import com.squareup.tenderpayment.separatetender.SeparateTenderHandler
import com.squareup.tenderpayment.separatetender.SeparateTenderInput
import com.squareup.tenderpayment.separatetender.SeparateTenderResult
import com.squareup.tenderpayment.separatetender.SeparateTenderV2Workflow
import javax.inject.Inject
import kotlin.math.max
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.WorkflowAction.Companion.emitOutput
import shadow.com.squareup.workflow.WorkflowAction.Companion.enterState
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.runningWorker

class TenderPaymentWorkflow @Inject constructor(
  private val apiTransactionState: ApiTransactionState,
  private val transaction: Transaction,
  private val settings: AccountStatusSettings,
  private val offlineModeMonitor: OfflineModeMonitor,
  private val connectivityMonitor: ConnectivityMonitor,
  private val cardReaderHubUtils: CardReaderHubUtils,
  private val features: Features,
  private val separateTenderHandler: SeparateTenderHandler,
  private val tenderOptionMap: TenderOptionMap,
  private val payOtherTenderCompleter: PayOtherTenderCompleter,
  private val buyerCheckoutWorkflow: BuyerCheckoutV2Workflow,
  private val selectMethodWorkflow: SelectMethodV2Workflow,
  private val payOtherWorkflow: PayOtherWorkflow,
  private val sellerQuickCashWorkflow: SoloSellerCashReceivedWorkflow,
  private val separateTenderWorkflow: SeparateTenderV2Workflow,
  passcodeEmployeeManagement: PasscodeEmployeeManagement
) : StatefulWorkflow<
  TenderPaymentConfig,
  TenderPaymentWorkflowState,
  TenderPaymentResult,
  Map<out PosLayering, Screen<*, *>>
  >(), TenderPaymentV2Workflow {
  /**
   * Created once per workflow instance and handed to runningWorker on every render, so the disable
   * timer spans the time this workflow keeps running it.
   */
  private val lifecycleWorker = TenderPaymentLifecycleWorker(passcodeEmployeeManagement)

  /**
   * How many splits the remaining amount allows if each is at least the transaction minimum, with
   * the minimum floored at 1 to avoid dividing by zero; e.g. 1050 remaining with minimum 100 gives
   * 10 (integer division drops the 50), and 1000 with minimum 0 gives 1000.
   */
  private val maxSplits: Long
    get() {
      val min = max(1L, transaction.transactionMinimum)
      val amountRemaining = splitTenderTotalAmountRemaining.amount
      return amountRemaining / min
    }

  /**
   * Once a split tender exists, the bill payment's remaining due is the ceiling for further
   * splits; before that it is the whole transaction amount due.
   */
  private val splitTenderTotalAmountRemaining: Money get() {
      return if (transaction.hasSplitTenderBillPayment()) {
        transaction.requireBillPayment().remainingAmountDue
      } else {
        billAmount
      }
    }

  private val billAmount: Money get() = transaction.amountDue

  /**
   * Empty when there is no bill payment yet, so the separate-tender screen can render before any
   * tender is captured.
   */
  private val completedTenders: List<BaseTender> get() {
      return if (transaction.hasBillPayment()) {
        transaction.requireBillPayment().capturedTenders
      } else {
        emptyList<BaseTender>()
      }
    }

  override fun initialState(
    props: TenderPaymentConfig,
    snapshot: Snapshot?
  ): TenderPaymentWorkflowState {
    // Decodes the snapshot bytes as a parcel holding the state; an absent or empty snapshot leaves
    // null, while non-empty bytes that do not decode to a state fail at the !!.
    var initialState = snapshot?.run {
      bytes.takeIf { it.size > 0 }?.let { byteString ->
        Parcel.obtain().run {
          byteString.toByteArray().let { unmarshall(it, 0, it.size) }
          // Rewinds after unmarshall so readParcelable starts from the beginning of the data.
          setDataPosition(0)
          readParcelable<TenderPaymentWorkflowState>(Snapshot::class.java.classLoader)!!
            .also { recycle() }
        }
      }
    }
    // A restored InTenderOption is not resumed; like a fresh start, it is replaced by buyer
    // checkout or select method, so a tender-option child is never rebuilt from a snapshot.
    if (initialState == null || initialState is InTenderOption) {
      initialState = if (shouldEnterBuyerCheckout(props)) {
        InBuyerCheckout(
          BuyerCheckoutSettings(skipCart = props.startAtStep == PAYMENT_PROMPT)
        )
      } else {
        InSelectMethod(defaultSelectMethodStartArgs(props.tenderOptions))
      }
    }

    // Does what enterSelectMethod does for the first state, including a select-method state
    // restored from a snapshot.
    if (initialState is InSelectMethod && transaction.hasSplitTenderBillPayment()) {
      separateTenderHandler.createSplitTender(transaction.tenderAmountDue)
    }

    return initialState
  }

  override fun render(
    props: TenderPaymentConfig,
    state: TenderPaymentWorkflowState,
    context: RenderContext<TenderPaymentWorkflowState, in TenderPaymentResult>
  ): Map<out PosLayering, Screen<*, *>> {
    // Requested on every render, in every state, so the worker keeps running for as long as this
    // workflow renders.
    context.runningWorker(lifecycleWorker)
    return when (state) {
      is InBuyerCheckout -> {
        // Buyer checkout is always started from its starting state built from the stored settings;
        // only ShowSelectMethod keeps control here.
        val buyer = context.renderChild(buyerCheckoutWorkflow,
            BuyerCheckoutState.startingState(state.input)) {
          handleBuyerCheckoutResult(props, it)
        }
        // A null rendering produces no layers instead of failing.
        buyer.rendering?.toPosLayer(PosLayering.CARD) ?: emptyMap()
      }
      is InSelectMethod -> context.renderChild(selectMethodWorkflow, state.input) {
        handleSelectMethodResult(it)
      }.rendering?.screen ?: emptyMap()
      is InPayOther -> context.renderChild(payOtherWorkflow, state.input) {
        handlePayOtherResult(props, state.input, it, state.restartSelectMethodWorkflowData)
      }
      is InSellerQuickCash -> context.renderChild(sellerQuickCashWorkflow, state.input) {
        handleSellerQuickCash(props)
      }
          .toPosLayer(PosLayering.SHEET)
      is InTenderOption -> context.renderChild(
          tenderOptionMap.getTenderOption(state.key).workflow,
          state.input
      ) { handleTenderOptionResult(props, it) }
      is InSeparateTender -> {
        // Part of the split ceiling already assigned outside the current tender; e.g. 1000
        // remaining on the bill with 400 due on the current tender gives 600.
        val amountEnabled = MoneyMath.subtract(splitTenderTotalAmountRemaining, amountRemaining())

        // Rebuilt from the transaction on every render because InSeparateTender carries no data.
        val input = SeparateTenderInput(
            amountRemaining = amountRemaining(),
            maxSplits = maxSplits,
            amountEntered = amountEnabled,
            billAmount = transaction.amountDue,
            maxSplitAmount = splitTenderTotalAmountRemaining,
            completedTenders = completedTenders
        )
        context.renderChild(separateTenderWorkflow, input) { handleSeparateTenderResult(props, it) }
      }
    }
  }

  /**
   * initialState expects these bytes to decode as a parcel holding the state.
   */
  override fun snapshotState(state: TenderPaymentWorkflowState): Snapshot {
    return state.toSnapshot()
  }

  /**
   * Creates a split tender for the current tender amount due before switching, whenever the
   * transaction has a split-tender bill payment.
   */
  private fun enterSelectMethod(
    state: InSelectMethod
  ): WorkflowAction<TenderPaymentWorkflowState, TenderPaymentResult> {
    if (transaction.hasSplitTenderBillPayment()) {
      separateTenderHandler.createSplitTender(transaction.tenderAmountDue)
    }
    return enterState(state)
  }

  private fun handleSellerQuickCash(
    config: TenderPaymentConfig
  ): WorkflowAction<TenderPaymentWorkflowState, TenderPaymentResult> {
    return enterSelectMethod(InSelectMethod(defaultSelectMethodStartArgs(config.tenderOptions)))
  }

  private fun handleTenderOptionResult(
    config: TenderPaymentConfig,
    result: TenderOptionResult
  ): WorkflowAction<TenderPaymentWorkflowState, TenderPaymentResult> {
    return when (result) {
      // Cancel goes back to a fresh select method; every other result ends this workflow with a
      // matching parent result.
      Canceled -> enterSelectMethod(InSelectMethod(defaultSelectMethodStartArgs(config.tenderOptions)))
      DoNothing -> emitOutput(TenderPaymentResult.DoNothing)
      Finished.Unsuccessful -> emitOutput(TenderPaymentResult.UnsuccessfullyComplete)
      Finished.Successful -> emitOutput(TenderPaymentResult.SuccessfullyComplete)
      is Legacy.ManualCardEntry -> emitOutput(TenderPaymentResult.PayCard(result.screenData))
      is Legacy.EmoneyBrandSelection ->
        emitOutput(TenderPaymentResult.EmoneyBrandSelected(result.brand))
    }
  }

  /**
   * Only the four results below change state here; every other select-method result is passed up
   * to the parent unchanged.
   */
  private fun handleSelectMethodResult(
    result: TenderPaymentResult
  ): WorkflowAction<TenderPaymentWorkflowState, TenderPaymentResult> {
    return when (result) {
      is TenderPaymentResult.TenderOptionSelected -> {
        val order: Order = transaction.order
        val displayedAmountDue = transaction.amountDue
        val tip = transaction.tip
        // With a bill payment, the Swedish-rounding difference of the unbounded remaining due is
        // given to the cart; without one it stays null.
        val overcollectionAmount = if (transaction.hasBillPayment()) {
          val billPayment = transaction.asBillPayment()
          SwedishRounding.getDifference(
              billPayment.getUnboundedRemainingAmountDue()
          )
        } else null

        // The cart reflects the amount due and tip as displayed, plus any rounding overcollection.
        val cart: Cart = order.getCartProtoForBill(
            displayedAmountDue, tip, overcollectionAmount
        )
        // The option is charged the current tender's amount due, not the whole bill, and told
        // whether a split is in progress.
        val input = TenderOptionInput(
            amount = amountRemaining(),
            isSplitTender = transaction.hasSplitTenderBillPayment(),
            cart = cart
        )
        enterState(
            InTenderOption(
                input = input,
                key = result.tenderOption
            )
        )
      }

      is TenderPaymentResult.PayOther -> enterState(
          InPayOther(
              input = PayOtherInput(
                  amount = amountRemaining(),
                  type = OtherTender.OtherTenderType.fromValue(
                      result.tender.legacy_other_tender_type_id
                  ),
                  tenderName = result.tenderName
              ),
              restartSelectMethodWorkflowData = result.restartSelectMethodData
          )
      )

      is TenderPaymentResult.QuickCashReceived -> {
        // Requires a bill payment whose last added tender returns change; the cast throws for any
        // other tender.
        val tender = transaction.asBillPayment().requireLastAddedTender()
        val input = SellerCashReceivedInput(
            tenderAmount = tender.amount,
            cashReceived = (tender as ReturnsChange).tendered
        )
        // Quick cash shows the received-cash sheet; when it finishes, handleSellerQuickCash
        // reopens select method.
        enterState(InSellerQuickCash(input))
      }

      is TenderPaymentResult.ShowSeparateTenders -> enterState(InSeparateTender)
      else -> emitOutput(result)
    }
  }

  /**
   * The separate-tender result is written to the transaction before select method is reopened, so
   * the new amount due reflects it.
   */
  private fun handleSeparateTenderResult(
    config: TenderPaymentConfig,
    result: SeparateTenderResult
  ): WorkflowAction<TenderPaymentWorkflowState, TenderPaymentResult> {
    separateTenderHandler.pushToTransaction(result)
    // hasEditedSplit is true for every result except CancelSplitTender.
    return enterSelectMethod(
      InSelectMethod(
        defaultSelectMethodStartArgs(config.tenderOptions)
          .copy(hasEditedSplit = result !is SeparateTenderResult.CancelSplitTender)
      )
    )
  }

  /**
   * Only ShowSelectMethod keeps the flow inside this workflow; anything else is emitted to the
   * parent.
   */
  private fun handleBuyerCheckoutResult(
    config: TenderPaymentConfig,
    result: TenderPaymentResult
  ): WorkflowAction<TenderPaymentWorkflowState, TenderPaymentResult> {
    return when (result) {
      TenderPaymentResult.ShowSelectMethod -> {
        enterSelectMethod(InSelectMethod(defaultSelectMethodStartArgs(config.tenderOptions)))
      }
      else -> {
        emitOutput(result)
      }
    }
  }

  private fun handlePayOtherResult(
    config: TenderPaymentConfig,
    input: PayOtherInput,
    output: PayOtherOutput,
    data: RestartSelectMethodWorkflowData
  ): WorkflowAction<TenderPaymentWorkflowState, TenderPaymentResult> {
    // Built before the branch so both paths reopen select method with fresh amounts and options.
    val selectMethodDefaultArgs = defaultSelectMethodStartArgs(config.tenderOptions)
    return when (output) {
      is PayOtherOutput.Cancel -> {
        // Passing back the restart data reopens select method in the state the seller left it.
        enterSelectMethod(
          InSelectMethod(selectMethodDefaultArgs.copy(restartSelectMethodData = data))
        )
      }
      is PayOtherOutput.RecordPayment -> {
        // The tender is recorded for the amount shown to the seller when pay-other started, not
        // for an amount read again now.
        val result = payOtherTenderCompleter.completeTender(
            amount = input.amount,
            type = input.type,
            note = output.note
        )
        // A ShowSelectMethod result means the flow stays here: a split tender is created for the
        // amount now due before select method is reopened.
        if (result == TenderPaymentResult.ShowSelectMethod) {
          // Create a new split tender
          separateTenderHandler.createSplitTender(amountRemaining())
          // Reenter select method
          enterSelectMethod(InSelectMethod(selectMethodDefaultArgs))
        } else {
          // Any other completion result ends this workflow.
          emitOutput(result)
        }
      }
    }
  }

  private fun shouldEnterBuyerCheckout(config: TenderPaymentConfig): Boolean{
    // All conditions must hold; && short-circuits, so the smart-reader check runs last and only if
    // every earlier condition passes.
    return settings.onboardingSettings.acceptsCards() &&
        config.defaultToBuyerCheckout &&
        !isSplitTender() &&
        !offlineButNotInOfflineMode() &&
        transaction.paymentIsWithinRange() && maybeCheckPaymentReadySmartReaderIsAvailable()
  }

  private fun maybeCheckPaymentReadySmartReaderIsAvailable(): Boolean{
    // With the feature off, no connected reader is required.
    return if(shouldCheckPaymentReadySmartReaderIsAvailable()) cardReaderHubUtils.isPaymentReadySmartReaderConnected() else true
  }

  private fun shouldCheckPaymentReadySmartReaderIsAvailable(): Boolean{
    return features.isEnabled(Features.Feature.SPE_FWUP_WITHOUT_MATCHING_TMS)
  }

  private fun isSplitTender(): Boolean {
    return transaction.hasSplitTenderBillPayment()
  }

  private fun offlineButNotInOfflineMode(): Boolean {
    // True when there is no connection and offline mode is not on; in that case buyer checkout is
    // skipped.
    return !connectivityMonitor.isConnected() && !offlineModeMonitor.isInOfflineMode()
  }

  private fun amountRemaining(): Money {
    // The amount due on the current tender, which during a split is less than the bill total.
    return transaction.tenderAmountDue
  }

  private fun defaultSelectMethodStartArgs(
    tenderOptions: TenderOptionLists
  ): StartArgs {
    // API requests take card and split support from the request; otherwise card support comes from
    // account settings and split is always on. Both start with secondary methods hidden and the
    // split marked unedited.
    return if (apiTransactionState.isApiTransactionRequest()) {
      StartArgs(
          tenderOptions = tenderOptions,
          readerPaymentsEnabled = apiTransactionState.cardSupported(),
          splitTenderEnabled = apiTransactionState.splitTenderSupported(),
          amountDue = amountRemaining(),
          restartSelectMethodData = RestartSelectMethodWorkflowData(showSecondaryMethods = false),
          hasEditedSplit = false
      )
    } else {
      StartArgs(
          tenderOptions = tenderOptions,
          readerPaymentsEnabled = settings.paymentSettings.eligibleForSquareCardProcessing(),
          splitTenderEnabled = true,
          amountDue = amountRemaining(),
          restartSelectMethodData = RestartSelectMethodWorkflowData(showSecondaryMethods = false),
          hasEditedSplit = false
      )
    }
  }
}
