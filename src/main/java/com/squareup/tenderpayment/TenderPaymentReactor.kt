/*
 * Drives the tender payment flow as a legacy rx1 reactor whose states each wrap a child workflow:
 * select method, buyer checkout, pay other, seller quick cash, separate tenders or a chosen tender
 * option. A flow starts in buyer checkout or select method, or is restored from a snapshot. Each
 * onReact waits for the current child's result and maps it to EnterState for the next state or to
 * FinishWith, which ends the flow. A seller-screen PIP or tender dismissal races that result and
 * ends with DoNothing. The shared Transaction supplies every amount.
 */
package com.squareup.tenderpayment

import com.squareup.api.ApiTransactionState
import com.squareup.broadcasters.ConnectivityMonitor
import com.squareup.cardreader.CardReaderHubUtils
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionInput
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionMap
import com.squareup.payment.OfflineModeMonitor
import com.squareup.payment.SwedishRounding
import com.squareup.payment.Transaction
import com.squareup.payment.tender.BaseTender
import com.squareup.permissions.PasscodeEmployeeManagement
import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.protos.common.Money
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.tenderpayment.TenderPaymentConfig.StartAtStep
import com.squareup.tenderpayment.TenderPaymentResult.PayOther
import com.squareup.tenderpayment.TenderPaymentResult.QuickCashReceived
import com.squareup.tenderpayment.TenderPaymentResult.RestartSelectMethod
import com.squareup.tenderpayment.TenderPaymentResult.SeparateTenderPaymentResult
import com.squareup.tenderpayment.TenderPaymentResult.ShowSelectMethod
import com.squareup.tenderpayment.TenderPaymentResult.ShowSeparateTenders
import com.squareup.tenderpayment.TenderPaymentResult.TenderOptionSelected
import com.squareup.tenderpayment.TenderPaymentState.InBuyerCheckout
import com.squareup.tenderpayment.TenderPaymentState.InPayOther
import com.squareup.tenderpayment.TenderPaymentState.InSelectMethod
import com.squareup.tenderpayment.TenderPaymentState.InSellerQuickCash
import com.squareup.tenderpayment.TenderPaymentState.InSeparateTender
import com.squareup.tenderpayment.TenderPaymentState.InTenderOption
import com.squareup.tenderpayment.separatetender.SeparateTenderHandler
import com.squareup.tenderpayment.separatetender.SeparateTenderResult
import com.squareup.util.rx.ambWith
import com.squareup.util.toV1Single
import com.squareup.x2.MaybeX2SellerScreenRunner

import hu.akarnokd.rxjava.interop.RxJavaInterop

import java.io.IOException

import javax.inject.Inject

import rx.Single
import rx.subjects.PublishSubject

import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.EnterState
import shadow.com.squareup.workflow.legacy.FinishWith
import shadow.com.squareup.workflow.legacy.Reaction
import shadow.com.squareup.workflow.rx1.EventChannel
import shadow.com.squareup.workflow.rx1.Reactor
import shadow.com.squareup.workflow.rx1.Workflow
import shadow.com.squareup.workflow.rx1.startWorkflow

class TenderPaymentReactor
@Inject constructor(
  private val x2SellerScreenRunner: MaybeX2SellerScreenRunner,
  private val apiTransactionState: ApiTransactionState,
  private val transaction: Transaction,
  private val settings: AccountStatusSettings,
  private val offlineModeMonitor: OfflineModeMonitor,
  private val connectivityMonitor: ConnectivityMonitor,
  private val stateFactory: TenderPaymentState.Factory,
  private val passcodeEmployeeManagement: PasscodeEmployeeManagement,
  private val separateTenderHandler: SeparateTenderHandler,
  private val tenderOptionMap: TenderOptionMap,
  private val features: Features,
  private val cardReaderHubUtils: CardReaderHubUtils
) : Reactor<TenderPaymentState, Nothing, TenderPaymentResult> {
  // Set when select method reports PayOther and read by selectMethodStartArgs. A
  // RestartSelectMethod from pay other keeps it, while ShowSelectMethod or any finishing pay-other
  // result clears it. When it is null, select method starts with secondary methods hidden.
  private var restartSelectMethodData: RestartSelectMethodWorkflowData? = null

  // Completed when the reactor finishes or is abandoned; onReact hands it to the passcode timer as
  // a Completable.
  private val reactorEnd = PublishSubject.create<Unit>()

  // Buyer checkout skips the cart only when the config starts at the payment prompt step.
  private fun onStart(input: TenderPaymentConfig): TenderPaymentState {
    return if (shouldEnterBuyerCheckout(input)) {
      enterBuyerCheckout(
          input.startAtStep == StartAtStep.PAYMENT_PROMPT,
          input)
    } else {
      enterSelectMethod(input)
    }.state
  }

  fun startWorkflow(startArgs: TenderPaymentConfig): Workflow<TenderPaymentState, *, TenderPaymentResult> {
    return startWorkflow(this, onStart(startArgs))
  }

  @Throws(IOException::class)
  fun startWorkflow(snapshot: Snapshot): Workflow<TenderPaymentState, *, TenderPaymentResult> {
    // Restores the state through the factory, passing tenderOptionMap along; a snapshot that
    // cannot be read surfaces as IOException.
    return startWorkflow(this, stateFactory.startFromSnapshot(snapshot, tenderOptionMap))
  }

  override fun onReact(
    state: TenderPaymentState,
    events: EventChannel<Nothing>
  ): Single<out Reaction<TenderPaymentState, TenderPaymentResult>> {
    // Runs on every reaction, each time giving the passcode manager a Completable that finishes
    // only when reactorEnd completes.
    passcodeEmployeeManagement.disableTimer(RxJavaInterop.toV2Completable(reactorEnd.toCompletable()))

    // Because this is an exhaustive when over the state types, adding a TenderPaymentState subtype
    // needs a branch here and in the result mapping below.
    val subWorkflow = when (state) {
      is TenderPaymentState.InSelectMethod -> state.subWorkflow
      is TenderPaymentState.InBuyerCheckout -> state.subWorkflow
      is TenderPaymentState.InPayOther -> state.subWorkflow
      is TenderPaymentState.InSellerQuickCash -> state.subWorkflow
      is TenderPaymentState.InSeparateTender -> state.subWorkflow
      is TenderPaymentState.InTenderOption -> state.subWorkflow
    }

    val workflowResult = subWorkflow.result

    // Abandons the sub-workflow and finishes with DoNothing once the seller screen reports a PIP or tender dismissal.
    val pipOrDismissedResult = x2SellerScreenRunner.onPipOrTenderDismissed()
        .take(1)
        .doOnNext {
          subWorkflow.abandon()
        }
        .map {
          FinishWith(TenderPaymentResult.DoNothing)
        }
        .singleOrError()
        .toV1Single()

    // Each state maps the child's result with its own handler; InSellerQuickCash ignores the value
    // and always returns to select method.
    val workflowResultReaction = when (state) {
      is InSelectMethod -> workflowResult.map {
        handleSelectMethodResult(
            it,
            state.tenderPaymentConfig)
      }
      is InBuyerCheckout -> workflowResult.map {
        handleBuyerCheckoutResult(
            it,
            state.tenderPaymentConfig)
      }
      is InPayOther -> workflowResult.map {
        handlePayOtherResult(it, state.tenderPaymentConfig)
      }
      is InSellerQuickCash -> workflowResult.map {
        handleSellerQuickCash(state.tenderPaymentConfig)
      }
      is InSeparateTender -> workflowResult.map {
        handleSeparateTenderResult(
            it,
            state.tenderPaymentConfig)
      }
      is InTenderOption -> workflowResult.map {
        handleTenderOptionResult(
            it,
            state.tenderPaymentConfig)
      }
    }
    // ambWith subscribes to both singles and keeps whichever emits first, so a dismissal that
    // arrives before the child's result wins and that result is dropped.
    val reaction = workflowResultReaction.ambWith(pipOrDismissedResult)
        .doOnSuccess {
          // Only a FinishWith completes reactorEnd; an EnterState keeps the reactor running into
          // the next state's onReact.
          if (it is FinishWith<*>) reactorEnd.onCompleted()
        }
    return reaction
  }

  private fun handleTenderOptionResult(
    it: TenderPaymentResult,
    tenderPaymentConfig: TenderPaymentConfig
  ): Reaction<TenderPaymentState, TenderPaymentResult> {
    return when (it) {
      // Only ShowSelectMethod loops back to select method, rebuilt from the config's tender
      // options; every other result ends the flow unchanged.
      TenderPaymentResult.ShowSelectMethod -> EnterState(
          stateFactory.startSelectMethod(
              selectMethodStartArgs(tenderPaymentConfig.tenderOptions),
              tenderPaymentConfig))
      else -> FinishWith(it)
    }
  }

  override fun onAbandoned(state: TenderPaymentState) {
    // Completes reactorEnd before abandoning the child, matching the finish path in onReact.
    reactorEnd.onCompleted()
    state.subWorkflow.abandon()
  }

  private fun handleSelectMethodResult(
    result: TenderPaymentResult,
    tenderPaymentConfig: TenderPaymentConfig
  ): Reaction<TenderPaymentState, TenderPaymentResult> = when (result) {
    is TenderOptionSelected -> {
      // A chosen tender option gets a cart proto built from the current order with the amount due
      // and the tip. The Swedish rounding difference of the unbounded remaining amount is included
      // only when a bill payment exists; otherwise that argument is null.
      val currentOrder = transaction.order
      val amountDue = transaction.amountDue
      val tipAmount = transaction.tip
      val swedishRoundingAmount: Money? = if (transaction.hasBillPayment()) {
        val billPayment = transaction.asBillPayment()
        SwedishRounding.getDifference(billPayment.unboundedRemainingAmountDue)
      } else {
        null
      }
      val cartProto = currentOrder.getCartProtoForBill(
          amountDue,
          tipAmount,
          swedishRoundingAmount)
      // The option's input pairs the tender amount due with whether a split tender bill payment
      // exists.
      val tenderAmountDue = transaction.tenderAmountDue
      val isSplitTender = transaction.hasSplitTenderBillPayment()
      val startState = stateFactory.startTenderOptionSelected(
          tenderPaymentConfig,
          TenderOptionInput(
              tenderAmountDue,
              isSplitTender,
              cartProto),
          result.tenderOption, tenderOptionMap)
      EnterState(startState)
    }
    is PayOther -> {
      // Stored before entering pay other, so a later RestartSelectMethod can reopen select method
      // with the same data.
      restartSelectMethodData = result.restartSelectMethodData
      enterPayOther(
          result.tender,
          tenderPaymentConfig)
    }
    is QuickCashReceived -> {
      // Quick cash moves to the seller-side cash received state instead of finishing.
      enterSellerQuickCash(tenderPaymentConfig)
    }
    is ShowSeparateTenders -> enterSeparateTenders(tenderPaymentConfig)
    else -> FinishWith(result)
  }

  private fun handleBuyerCheckoutResult(
    result: TenderPaymentResult,
    tenderPaymentConfig: TenderPaymentConfig
  ): Reaction<TenderPaymentState, TenderPaymentResult> = when (result) {
    // Buyer checkout returns to select method only on ShowSelectMethod; any other result finishes
    // the flow.
    ShowSelectMethod -> enterSelectMethod(tenderPaymentConfig)
    else -> FinishWith(result)
  }

  private fun handleSellerQuickCash(
    tenderPaymentConfig: TenderPaymentConfig
  ): Reaction<TenderPaymentState, TenderPaymentResult> =
    enterSelectMethod(tenderPaymentConfig)

  private fun handlePayOtherResult(
    result: TenderPaymentResult,
    tenderPaymentConfig: TenderPaymentConfig
  ): Reaction<TenderPaymentState, TenderPaymentResult> = when (result) {
    // Keeps restartSelectMethodData, so select method reopens with the data recorded when pay
    // other was chosen.
    RestartSelectMethod -> {
      EnterState(stateFactory.startSelectMethod(
          selectMethodStartArgs(tenderPaymentConfig.tenderOptions),
          tenderPaymentConfig))
    }
    ShowSelectMethod -> {
      // Clearing it first makes selectMethodStartArgs fall back to hidden secondary methods.
      restartSelectMethodData = null
      EnterState(stateFactory.startSelectMethod(
          selectMethodStartArgs(tenderPaymentConfig.tenderOptions),
          tenderPaymentConfig))
    }
    else -> {
      restartSelectMethodData = null
      FinishWith(result)
    }
  }

  private fun handleSeparateTenderResult(
    result: TenderPaymentResult,
    config: TenderPaymentConfig
  ): Reaction<TenderPaymentState, TenderPaymentResult> {
    // This state accepts only SeparateTenderPaymentResult; any other result throws and fails the
    // reaction.
    if (result !is SeparateTenderPaymentResult) {
      throw RuntimeException("$result is not a SeparateTenderResult")
    }

    // The split result is pushed to the transaction before the select method args read amounts
    // from it. hasEditedSplit is true for every wrapped result except CancelSplitTender.
    separateTenderHandler.pushToTransaction(result.wrappedResult)
    return EnterState(
        stateFactory.startSelectMethod(
            selectMethodStartArgs(
                config.tenderOptions,
                result.wrappedResult !is SeparateTenderResult.CancelSplitTender),
            config))
  }

  private fun enterSelectMethod(tenderPaymentConfig: TenderPaymentConfig): EnterState<InSelectMethod> {
    // While a split tender bill payment exists, a split tender for the current tender amount due
    // is created before select method starts.
    if (transaction.hasSplitTenderBillPayment()) {
      val amount = transaction.tenderAmountDue
      separateTenderHandler.createSplitTender(amount)
    }

    return EnterState(
        stateFactory.startSelectMethod(
            selectMethodStartArgs(tenderPaymentConfig.tenderOptions),
            tenderPaymentConfig))
  }

  private fun enterSellerQuickCash(tenderPaymentConfig: TenderPaymentConfig): EnterState<InSellerQuickCash> {
    // Requires a bill payment whose last added tender implements BaseTender.ReturnsChange, or the
    // cast throws. Its amount and its tendered value are passed to the quick cash state.
    val tender = transaction.asBillPayment().requireLastAddedTender()
    val amount = tender.amount
    val tendered = (tender as BaseTender.ReturnsChange).tendered
    return EnterState(
        stateFactory.startSellerQuickCash(
            amount,
            tendered,
            tenderPaymentConfig))
  }

  private fun enterBuyerCheckout(
    skipCart: Boolean,
    tenderPaymentConfig: TenderPaymentConfig
  ): EnterState<InBuyerCheckout> {
    return EnterState(stateFactory.startBuyerCheckout(skipCart, tenderPaymentConfig))
  }

  private fun enterPayOther(
    tender: TenderSettings.Tender,
    tenderPaymentConfig: TenderPaymentConfig
  ): EnterState<InPayOther> {
    // Pay other is started with the transaction's tender amount due.
    val amount = amountRemaining()
    return EnterState(stateFactory.startPayOther(tender, amount, tenderPaymentConfig))
  }

  private fun enterSeparateTenders(tenderPaymentConfig: TenderPaymentConfig): EnterState<InSeparateTender> {
    // Passes tenderAmountDue and amountDue separately; the remaining total falls back to amountDue
    // until a split tender bill payment exists.
    val amountDue = transaction.tenderAmountDue
    val totalAmount = transaction.amountDue
    val totalAmountRemaining = getSplitTenderTotalAmountRemaining()

    return EnterState(
        stateFactory.startSeparateTenders(
            amountDue,
            totalAmount,
            totalAmountRemaining,
            getMaxSplits(),
            getCompletedTenders(),
            tenderPaymentConfig))
  }

  // Returns the bill payment's remainingAmountDue when a split tender bill payment exists, and
  // otherwise the whole transaction amountDue.
  private fun getSplitTenderTotalAmountRemaining(): Money {
    return if (transaction.hasSplitTenderBillPayment()) {
      val billPayment = transaction.requireBillPayment()
      return billPayment.remainingAmountDue
    } else {
      getBillAmount()
    }
  }

  private fun getBillAmount(): Money {
    return transaction.amountDue
  }

  private fun getMaxSplits(): Long {
    // Clamping the minimum to at least 1 avoids dividing by zero. Integer division floors the
    // result: 1050 remaining with a minimum of 100 allows 10 splits, and a minimum of 0 becomes 1,
    // allowing 1050.
    val transactionMinimum = Math.max(1, transaction.transactionMinimum)
    return getSplitTenderTotalAmountRemaining().amount / transactionMinimum
  }

  private fun getCompletedTenders(): List<BaseTender> {
    // Captured tenders come only from an existing bill payment; with none, the list is empty.
    return if (transaction.hasBillPayment()) {
      val billPayment = transaction.requireBillPayment()
      billPayment.capturedTenders
    } else {
      emptyList()
    }
  }

  // API requests take card and split support from the request. Otherwise, card support comes from
  // the account's payment settings and splitting is always enabled. Both branches pass the tender
  // amount due and fall back to hidden secondary methods when no restart data is stored.
  private fun selectMethodStartArgs(
    tenderOptions: TenderOptionLists,
    hasEditedSplit: Boolean = false
  ) = if (apiTransactionState.isApiTransactionRequest) {
    SelectMethodScreenWorkflow.StartArgs(
        tenderOptions,
        apiTransactionState.cardSupported(),
        apiTransactionState.splitTenderSupported(),
        amountRemaining(),
        restartSelectMethodData ?: RestartSelectMethodWorkflowData(showSecondaryMethods = false),
        hasEditedSplit)
  } else {
    SelectMethodScreenWorkflow.StartArgs(
        tenderOptions,
        settings.paymentSettings
            .eligibleForSquareCardProcessing(),
        splitTenderEnabled = true,
        amountDue = amountRemaining(),
        restartSelectMethodData ?: RestartSelectMethodWorkflowData(showSecondaryMethods = false),
        hasEditedSplit)
  }

  private fun shouldEnterBuyerCheckout(input: TenderPaymentConfig): Boolean {
    // Every condition must hold. For example, a disconnected device in offline mode still passes
    // the connectivity check, while a disconnected device outside offline mode goes to select
    // method instead.
    return settings.onboardingSettings.acceptsCards() && input.defaultToBuyerCheckout &&
        !isSplitTender() &&
        !offlineButNotInOfflineMode() &&
        transaction.paymentIsWithinRange() &&
        maybeCheckPaymentReadySmartReaderIsAvailable()
  }

  private fun maybeCheckPaymentReadySmartReaderIsAvailable() =
    if (shouldCheckPaymentReadySmartReaderIsAvailable()) {
      cardReaderHubUtils.isPaymentReadySmartReaderConnected()
    } else {
      true
    }

  private fun shouldCheckPaymentReadySmartReaderIsAvailable() =
    features.isEnabled(Features.Feature.SPE_FWUP_WITHOUT_MATCHING_TMS)

  private fun isSplitTender(): Boolean {
    return transaction.hasSplitTenderBillPayment()
  }

  private fun offlineButNotInOfflineMode(): Boolean {
    // True only when disconnected while offline mode is off.
    return !connectivityMonitor.isConnected && !offlineModeMonitor.isInOfflineMode
  }

  private fun amountRemaining(): Money {
    return transaction.tenderAmountDue
  }
}
