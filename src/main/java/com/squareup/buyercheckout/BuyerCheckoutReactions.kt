package com.squareup.buyercheckout

import com.squareup.buyercheckout.BuyerCheckoutState.InPaymentPrompt
import com.squareup.buyercheckout.BuyerCheckoutState.InTipping
import com.squareup.buyercheckout.BuyerCheckoutState.Stopping
import com.squareup.buyercheckout.BuyerCheckoutState.WaitingForCancelPermission
import com.squareup.cardreader.CardReaderId
import com.squareup.tenderpayment.TenderPaymentResult
import com.squareup.tenderpayment.TenderPaymentResult.ShowBuyerLanguageSelectionScreen
import com.squareup.tenderpayment.TenderPaymentResult.ShowSelectMethod
import com.squareup.ui.NfcProcessor.NfcStatusDisplay
import com.squareup.ui.buyer.tip.TipResult
import com.squareup.ui.main.errors.PaymentEvent
import com.squareup.ui.main.errors.PaymentInputHandler
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import shadow.com.squareup.workflow.legacy.EnterState
import shadow.com.squareup.workflow.legacy.Finished
import shadow.com.squareup.workflow.legacy.Reaction
import shadow.com.squareup.workflow.legacy.Running
import shadow.com.squareup.workflow.legacy.Workflow
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.rx2.EventSelectBuilder
import shadow.timber.log.Timber

// The pieces that RealBuyerCheckoutLauncher's reactor hands to RxJava and to its event selects.

private typealias BuyerCheckoutReaction = Reaction<BuyerCheckoutState, TenderPaymentResult>
private typealias BuyerCheckoutSelect = EventSelectBuilder<BuyerCheckoutEvent, BuyerCheckoutReaction>

/** What the card readers report while the payment prompt waits for a card. */
enum class PaymentInputHandlerResult {
  /** The contactless field went off without a tap. */
  CONTACTLESS_TIMED_OUT
}

/** Logs each step of the checkout from [state]. */
internal class OnReactSuccess(private val state: BuyerCheckoutState) : Consumer<BuyerCheckoutReaction> {
  override fun accept(reaction: BuyerCheckoutReaction) {
    Timber.d("Buyer checkout: %s -> %s", state, reaction)
  }
}

/** Holds back the tipping state until the tip workflow has rendered its first screen. */
internal object LaunchSwitchMapper : (BuyerCheckoutState) -> Observable<out BuyerCheckoutState> {
  override fun invoke(state: BuyerCheckoutState): Observable<out BuyerCheckoutState> =
    if (state is InTipping && state.tipWorkflowHandle.state.rendering == null) Observable.never()
    else Observable.just(state)
}

/** Sends each card reader event to the checkout [workflow]. */
internal class PaymentInputSubscriber(
  private val workflow: Workflow<BuyerCheckoutState, BuyerCheckoutEvent, TenderPaymentResult>
) : Consumer<PaymentEvent> {
  override fun accept(event: PaymentEvent) {
    workflow.sendEvent(OnPaymentEvent(event))
  }
}

/**
 * Run when the checkout ends: stops taking card reader events, takes the input handler off the readers
 * and abandons the nested workflows still running in the pool.
 */
internal class LaunchCompletableAction(
  private val paymentInputEvents: Disposable,
  private val paymentInputHandler: PaymentInputHandler,
  private val workflows: WorkflowPool
) : Action {
  override fun run() {
    paymentInputEvents.dispose()
    paymentInputHandler.destroy()
    workflows.abandonAll()
  }
}

/** Goes on to the state asked for when the cancel permission is granted, logging its event; else back. */
internal class CancelPermissionMapper(
  private val reactor: RealBuyerCheckoutLauncher.BuyerCheckoutReactor,
  private val state: WaitingForCancelPermission
) : Function<Boolean, BuyerCheckoutReaction> {
  override fun apply(granted: Boolean): BuyerCheckoutReaction {
    if (!granted) return EnterState(state.fromState)
    state.log?.let { reactor.analytics.logEvent(it) }
    return EnterState(state.toState)
  }
}

/** Turns the contactless field on for the payment prompt; a time-out without a tap is the result. */
internal class PaymentInputHandlerSingle(
  private val reactor: RealBuyerCheckoutLauncher.BuyerCheckoutReactor
) : SingleOnSubscribe<PaymentInputHandlerResult> {
  override fun subscribe(emitter: SingleEmitter<PaymentInputHandlerResult>) {
    reactor.paymentInputHandler.initializeWithNfcFieldOn(object : NfcStatusDisplay {
      override fun contactlessReaderReadyForPayment(cardReaderId: CardReaderId) = Unit

      override fun contactlessReaderTimedOut(cardReaderId: CardReaderId) {
        emitter.onSuccess(PaymentInputHandlerResult.CONTACTLESS_TIMED_OUT)
      }

      override fun contactlessReaderAdded(cardReaderId: CardReaderId) = Unit

      override fun contactlessReaderRemoved(cardReaderId: CardReaderId) = Unit
    })
  }
}

/**
 * The events of the payment prompt: card reader events, cancel and back (after the cancel permission),
 * the language button; a contactless time-out enters the prompt again, which turns the field back on.
 */
internal class InPaymentPromptSelector(
  private val reactor: RealBuyerCheckoutLauncher.BuyerCheckoutReactor,
  private val prompt: InPaymentPrompt,
  private val inputResult: Single<PaymentInputHandlerResult>
) : (BuyerCheckoutSelect) -> Unit {
  override fun invoke(events: BuyerCheckoutSelect) {
    events.onEvent<OnPaymentEvent> { reactor.onPaymentEvent(prompt, it.paymentEvent) }
    events.onEvent<OnCancelPaymentClicked> {
      reactor.enterStateWaitingForCancelPermission(prompt, Stopping(ShowSelectMethod))
    }
    events.onEvent<OnBackPressed> {
      reactor.enterStateWaitingForCancelPermission(prompt, Stopping(ShowSelectMethod))
    }
    events.onEvent<OnBuyerLanguageClicked> { EnterState(Stopping(ShowBuyerLanguageSelectionScreen)) }
    events.onSuccess(inputResult) { EnterState(prompt) }
  }
}

/**
 * Follows the tip workflow of [tipping] in the pool: each new tip screen is shown, an entered tip goes on
 * to the payment prompt, the language button leaves for the language selection, and leaving the tip asks
 * for the cancel permission.
 */
internal class InTippingSelector(
  private val reactor: RealBuyerCheckoutLauncher.BuyerCheckoutReactor,
  private val workflows: WorkflowPool,
  private val tipping: InTipping
) : (BuyerCheckoutSelect) -> Unit {
  override fun invoke(events: BuyerCheckoutSelect) {
    with(events) {
      workflows.onWorkflowUpdate(tipping.tipWorkflowHandle) { update ->
        when (update) {
          is Running -> EnterState(tipping.copy(tipWorkflowHandle = update.handle))
          is Finished -> when (update.result) {
            TipResult.TipEntered -> EnterState(InPaymentPrompt(tipping.data))
            TipResult.SelectingLanguage -> EnterState(Stopping(ShowBuyerLanguageSelectionScreen))
            TipResult.ExitTip ->
              reactor.enterStateWaitingForCancelPermission(tipping, Stopping(ShowSelectMethod))
          }
        }
      }
    }
  }
}
