/*
 * Runs the buyer-facing checkout as a legacy workflow over BuyerCheckoutState. launch registers
 * the tip sub-workflow, starts a reactor over a single PaymentInputHandler, maps its states, and
 * hands the handler's event subscription to an action that runs when the workflow completes. In
 * onReact, each state goes to a handler that either enters the next state at once or waits on the
 * event channel through a selector object. Card events from the handler reach onPaymentEvent,
 * which turns them into a Stopping state carrying a TenderPaymentResult, or shows a toast and
 * keeps the current state. Several handlers read and change the shared Transaction and
 * TenderInEdit, so the order of those calls matters.
 */
package com.squareup.buyercheckout

import com.squareup.analytics.Analytics
import com.squareup.cardreader.CardReaderInfo
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.payment.OfflineModeMonitor
import com.squareup.payment.PaymentHudToaster
import com.squareup.payment.TenderInEdit
import com.squareup.payment.Transaction
import com.squareup.payment.tender.BaseCardTender
import com.squareup.payment.tender.TenderFactory
import com.squareup.permissions.Permission
import com.squareup.permissions.PermissionGatekeeper
import com.squareup.permissions.seekPermission
import com.squareup.protos.client.bills.CancelBillRequest
import com.squareup.protos.common.Money
import com.squareup.register.widgets.HudToaster
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.statusbar.event.StatusBarEventManager
import com.squareup.swipe.SwipeValidator
import com.squareup.tenderpayment.TenderCompleter
import com.squareup.tenderpayment.TenderPaymentResult
import com.squareup.tutorialv2.TutorialCore
import com.squareup.ui.buyer.tip.TipResult
import com.squareup.ui.buyer.tip.TipWorkflow
import com.squareup.ui.cardreader.HudToasts
import com.squareup.ui.cart.BuyerCartFormatter
import com.squareup.ui.main.SmartPaymentResult
import com.squareup.ui.main.errors.CardFailed
import com.squareup.ui.main.errors.PaymentError
import com.squareup.ui.main.errors.PaymentEvent
import com.squareup.ui.main.errors.PaymentInputHandler
import com.squareup.ui.main.errors.PaymentOutOfRange
import com.squareup.ui.main.errors.PaymentOutOfRangeGiftCard
import com.squareup.ui.main.errors.ReportReaderIssue
import com.squareup.ui.main.errors.SwipeStraight
import com.squareup.ui.main.errors.TakeDipPayment
import com.squareup.ui.main.errors.TakeSwipePayment
import com.squareup.ui.main.errors.TakeTapPayment
import com.squareup.ui.main.errors.TryAgain
import com.squareup.wavpool.swipe.SwipeEvents

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Provider

import shadow.com.squareup.workflow.legacy.EnterState
import shadow.com.squareup.workflow.legacy.FinishWith
import shadow.com.squareup.workflow.legacy.Reaction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Workflow
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.rx2.EventChannel
import shadow.com.squareup.workflow.legacy.rx2.Reactor
import shadow.com.squareup.workflow.legacy.rx2.switchMapState
import shadow.com.squareup.workflow.legacy.rx2.toCompletable
import shadow.com.squareup.workflow.legacyintegration.LegacyState

class RealBuyerCheckoutLauncher @Inject constructor(
  private val paymentInputHandlerProvider: Provider<PaymentInputHandler>,
  private val transaction: Transaction,
  private val tenderInEdit: TenderInEdit,
  private val tenderCompleter: TenderCompleter,
  private val customerCheckoutSettings: CustomerCheckoutSettings,
  internal val analytics: Analytics,
  private val buyerCartFormatter: BuyerCartFormatter,
  private val offlineModeMonitor: OfflineModeMonitor,
  private val permissionGatekeeper: PermissionGatekeeper,
  private val statusBarEventManager: StatusBarEventManager,
  private val tutorialCore: TutorialCore,
  private val paymentHudToaster: PaymentHudToaster,
  private val settings: AccountStatusSettings,
  private val hudToaster: HudToaster,
  private val features: Features,
  tipWorkflow: TipWorkflow,
  private val tenderFactory: TenderFactory,
  private val swipeValidator: SwipeValidator
) : BuyerCheckoutLauncher {

  /**
   * Converted once per launcher instance and then registered into the pool on every launch call.
   */
  private val tipLauncher = tipWorkflow.asLegacyLauncher()

  override fun launch(
    initialState: BuyerCheckoutState,
    workflows: WorkflowPool
  ): Workflow<BuyerCheckoutState, BuyerCheckoutEvent, TenderPaymentResult> {
    // Registered before the reactor starts, so the pool already knows this tip workflow type when
    // the tipping state needs it. The unchecked cast narrows the raw Type to the LegacyState
    // generics that the launcher produces.
    workflows.register(
      tipLauncher,
      WorkflowPool.Type(LegacyState::class, Unit::class, TipResult::class)
          as WorkflowPool.Type<LegacyState<Unit, Screen<*, *>>, Unit, TipResult>
    )

    // A new handler is taken from the Provider on each launch. The reactor, the event subscription
    // and the completion action all share this one instance.
    val paymentInputHandler = paymentInputHandlerProvider.get()
    // The reactor and the switch-mapped workflow both come from this handler, so its payment
    // events are routed to the same workflow that is returned.
    val workflow = BuyerCheckoutReactor(paymentInputHandler)
        .launch(initialState, workflows)
        .switchMapState(LaunchSwitchMapper)

    // Completes when the workflow finishes. Fullscreen mode is tied to it, so the status bar stays
    // fullscreen for the whole buyer flow.
    val buyerFlowComplete = workflow.toCompletable()
    statusBarEventManager.enterFullscreenMode(buyerFlowComplete)

    // PaymentInputSubscriber forwards input events into the workflow. The Disposable is kept so
    // LaunchCompletableAction receives it together with the handler and pool when the flow
    // completes.
    val paymentInputEventsHandler = paymentInputHandler.events
        .subscribe(PaymentInputSubscriber(workflow))

    buyerFlowComplete.subscribe(
        LaunchCompletableAction(
            paymentInputEventsHandler,
            paymentInputHandler,
            workflows
        )
    )

    return workflow
  }

  internal inner class BuyerCheckoutReactor(val paymentInputHandler: PaymentInputHandler) :
      Reactor<BuyerCheckoutState, BuyerCheckoutEvent, TenderPaymentResult> {
    val analytics: Analytics get() = this@RealBuyerCheckoutLauncher.analytics

    override fun onReact(
      state: BuyerCheckoutState,
      events: EventChannel<BuyerCheckoutEvent>,
      workflows: WorkflowPool
    ): Single<out Reaction<BuyerCheckoutState, TenderPaymentResult>> {
      // The when covers every BuyerCheckoutState subtype. OnReactSuccess receives the state that
      // was just handled, after whichever reaction the handler produced.
      return when (state) {
        is BuyerCheckoutState.Starting -> handleStarting(state)
        is BuyerCheckoutState.Stopping -> handleStopping(state)
        is BuyerCheckoutState.WaitingForCancelPermission -> handleWaitingForCancelPermission(
          state
        )
        is BuyerCheckoutState.InBuyerCart -> handleInBuyerCart(state, events)
        is BuyerCheckoutState.InPaymentPrompt -> handleInPaymentPrompt(state, events)
        is BuyerCheckoutState.StartTipping -> handleStartTipping(state)
        is BuyerCheckoutState.InTipping -> handleInTipping(state, events, workflows)
      }.doOnSuccess(OnReactSuccess(state))
    }

    /**
     * Determine whether or not we should show the buyer cart screen.
     */
    private fun shouldShowBuyerCart(state: BuyerCheckoutState.Starting) =
      !state.skipCart &&
          !customerCheckoutSettings.isSkipCartScreenEnabled &&
          (features.isEnabled(Features.Feature.ALWAYS_SHOW_ITEMIZED_CART) || !onlyHaveOneCustomItemInCart())

    /**
     * Example: skipCart is false, the skip setting is off, the flag is off, and the cart holds one
     * custom item priced above zero with no taxes or discounts. The cart screen is then skipped.
     */
    private fun handleStarting(
      state: BuyerCheckoutState.Starting
    ): Single<out Reaction<BuyerCheckoutState, TenderPaymentResult>> {
      analytics.logEvent(
          BuyerCheckoutEventStreamEvent.EnterBuyerCheckout.of(customerCheckoutSettings, buyerCartFormatter.displayItems)
      )
      // The offline flag and the language-selection flag are captured once here and carried
      // unchanged through the later states.
      val data = BuyerCheckoutState.BuyerCheckoutStateData(
          offlineModeMonitor.isInOfflineMode,
          features.isEnabled(Features.Feature.CAN_USE_BUYER_LANGUAGE_SELECTION)
      )
      // The cart takes precedence over tipping, and tipping takes precedence over the payment
      // prompt.
      return Single.just(
          EnterState(
              when {
                shouldShowBuyerCart(state) -> BuyerCheckoutState.InBuyerCart(data)
                shouldPromptForTip() -> BuyerCheckoutState.StartTipping(data)
                else -> BuyerCheckoutState.InPaymentPrompt(data)
              }
          )
      )
    }

    private fun handleStopping(
      state: BuyerCheckoutState.Stopping
    ): Single<out Reaction<BuyerCheckoutState, TenderPaymentResult>> {
      // Only ShowSelectMethod cancels card input and may drop a pre-auth tipping payment. Every
      // other result finishes without touching the handler.
      if (state.result is TenderPaymentResult.ShowSelectMethod) {
        paymentInputHandler.cancelPayment()
        maybeDropPaymentForPreAuthTipping()
      }
      return Single.just(FinishWith(state.result))
    }

    private fun handleWaitingForCancelPermission(
      state: BuyerCheckoutState.WaitingForCancelPermission
    ): Single<out Reaction<BuyerCheckoutState, TenderPaymentResult>> {
      // The permission Single is mapped by CancelPermissionMapper, which receives both the reactor
      // and the waiting state. The waiting state holds the state to return to and the state to
      // enter if permission is granted.
      return permissionGatekeeper.seekPermission(Permission.CANCEL_BUYER_FLOW)
          .map(CancelPermissionMapper(this, state))
    }

    private fun handleInBuyerCart(
      state: BuyerCheckoutState.InBuyerCart,
      events: EventChannel<BuyerCheckoutEvent>
    ): Single<out Reaction<BuyerCheckoutState, TenderPaymentResult>> {
      // A single-tender bill payment started for tipping is dropped before the cart is shown
      // again.
      maybeDropPaymentForPreAuthTipping()
      // While the cart is shown, card input runs without NFC. The returned never-emitting Single
      // is discarded here.
      initializePaymentEventHandlerWithoutNfc()
      analytics.logEvent(BuyerCheckoutEventStreamEvent.ViewBuyerCart)
      tutorialCore.post("Shown BuyerCartScreen")
      return events.select(InBuyerCartEventSelector(this, state, this@RealBuyerCheckoutLauncher))
    }

    private fun handleInPaymentPrompt(
      state: BuyerCheckoutState.InPaymentPrompt,
      events: EventChannel<BuyerCheckoutEvent>
    ): Single<out Reaction<BuyerCheckoutState, TenderPaymentResult>> {
      // When offline, input runs without NFC and the result Single never emits. When online, the
      // result comes from PaymentInputHandlerSingle. Either way the selector races this result
      // against channel events.
      val inputResultSingle = initializePaymentEventHandler(
          enableWithoutNfc = state.data.inOfflineMode
      )
      analytics.logEvent(BuyerCheckoutEventStreamEvent.ViewPaymentPrompt)
      return events.select(InPaymentPromptSelector(this, state, inputResultSingle))
    }

    fun shouldPromptForTip(): Boolean {
      // This is true when there is no payment yet, or when the tipping payment has no tip. For
      // example, a payment that already carries a tip gives false, so the tip screen is not shown
      // again.
      val payment = !transaction.hasPayment() ||
          (transaction.hasPayment() &&
              transaction.requireTippingPayment().tip == null)
      return tipScreenEnabled() && payment
    }

    private fun tipScreenEnabled(): Boolean {
      // The tip screen requires both this feature flag and the transaction's tip settings.
      val lcrOn = features.isEnabled(Features.Feature.COLLECT_TIP_BEFORE_AUTH_REQUIRED)

      return lcrOn && transaction.tipSettings.isEnabled
    }

    private fun maybeDropPaymentForPreAuthTipping() {
      if (tipScreenEnabled()) {
        // Only a bill payment that is not split tender is cancelled. Split-tender bills keep their
        // completed tenders.
        if (transaction.hasBillPayment() && !transaction.hasSplitTenderBillPayment()) {
          transaction.dropPayment(CancelBillRequest.CancelBillType.CANCEL_BILL_OTHER)
        }
      }
    }

    private fun handleStartTipping(
      state: BuyerCheckoutState.StartTipping
    ): Single<out Reaction<BuyerCheckoutState, TenderPaymentResult>> {
      // Card input is torn down before tipping, so no card can be taken while the tip screen is
      // shown.
      paymentInputHandler.cancelPaymentAndDestroy()
      // For a single tender, this starts a bill payment and puts a new smart card tender in edit,
      // set to the bill's full remaining amount due. A split tender keeps its existing tender in
      // edit.
      if (!transaction.hasSplitTenderBillPayment()) {
        transaction.startSingleTenderBillPayment()
        tenderInEdit.editTender(tenderFactory.createSmartCard())
        tenderInEdit.requireSmartCardTender()
            .setAmount(transaction.asBillPayment().remainingAmountDue)
      }
      return Single.just(EnterState(BuyerCheckoutState.InTipping(state.data)))
    }

    private fun handleInTipping(
      state: BuyerCheckoutState.InTipping,
      events: EventChannel<BuyerCheckoutEvent>,
      workflows: WorkflowPool
    ): Single<out Reaction<BuyerCheckoutState, TenderPaymentResult>> {
      return events.select(InTippingSelector(this, workflows, state))
    }

    /**
     * Takes a swipe, a dip, a tap or a reader issue to Stopping. A CardFailed event shows a toast
     * and stays in place. Any other PaymentEvent throws, so each new event type must be handled
     * here.
     */
    fun onPaymentEvent(
      state: BuyerCheckoutState,
      paymentEvent: PaymentEvent
    ): Reaction<BuyerCheckoutState, TenderPaymentResult> {
      return when (paymentEvent) {
        is TakeSwipePayment -> processSwipeAndChangeState(state, paymentEvent.swipe)
        is TakeDipPayment -> stopWithProcessEmvDip(paymentEvent.cardReaderInfo)
        is TakeTapPayment -> stopWithProcessContactless(paymentEvent.smartPaymentResult)
        is ReportReaderIssue -> stopWithReaderIssue(paymentEvent.issue)
        is CardFailed -> updateToast(state, paymentEvent.failureReason)
        else -> throw IllegalStateException("Cannot process event $paymentEvent")
      }
    }

    private fun processSwipeAndChangeState(
      state: BuyerCheckoutState,
      swipe: SwipeEvents.SuccessfulSwipe
    ): EnterState<BuyerCheckoutState> {
      // A swipe without enough data shows the swipe-straight toast and keeps the current state
      // instead of stopping.
      if (!swipeValidator.swipeHasEnoughData(swipe)) {
        return updateToast(state, SwipeStraight)
      }

      return EnterState(BuyerCheckoutState.Stopping(handleSwipeSuccess(swipe)))
    }

    private fun updateToast(
      state: BuyerCheckoutState,
      failureReason: PaymentError
    ): EnterState<BuyerCheckoutState> {
      // PaymentError subtypes not listed here show no toast but still return the current state.
      when (failureReason) {
        is PaymentOutOfRange -> paymentHudToaster.toastPaymentOutOfRange(transaction)
        is PaymentOutOfRangeGiftCard -> paymentHudToaster.toastOutOfRangeGiftCard(
            settings.giftCardSettings.giftCardTransactionMinimum
        )
        is SwipeStraight -> hudToaster.toastShortHud(HudToasts.SWIPE_FAILED_SWIPE_STRAIGHT)
        is TryAgain -> hudToaster.toastShortHud(HudToasts.SWIPE_FAILED_TRY_AGAIN)
      }
      return EnterState(state)
    }

    /**
     * The optional log event travels with the waiting state, so it can be recorded once the
     * permission is resolved.
     */
    fun enterStateWaitingForCancelPermission(
      from: BuyerCheckoutState,
      ifGranted: BuyerCheckoutState,
      log: EventStreamEvent? = null
    ): EnterState<BuyerCheckoutState.WaitingForCancelPermission> {
      return EnterState(BuyerCheckoutState.WaitingForCancelPermission(from, ifGranted, log))
    }

    private fun initializePaymentEventHandlerWithoutNfc() {
      initializePaymentEventHandler(enableWithoutNfc = true)
    }

    private fun initializePaymentEventHandler(
      enableWithoutNfc: Boolean
    ): Single<PaymentInputHandlerResult> {
      // The previous input session is always destroyed first, so only one input session is active
      // at a time.
      paymentInputHandler.cancelPaymentAndDestroy()
      return when {
        enableWithoutNfc -> {
          paymentInputHandler.initializeWithoutNfc()
          // A Single that never emits means a selector waiting on it can only advance through
          // channel events.
          Single.never()
        }
        else -> Single.create(PaymentInputHandlerSingle(this))
      }
    }

    /**
     * For a split tender, this returns the amount of the tender being edited, or the bill's
     * remaining amount due if none is being edited. Otherwise it returns the transaction's own
     * amount due.
     */
    private fun amountDue(): Money {
      return if (transaction.hasSplitTenderBillPayment()) {
        when {
          tenderInEdit.isEditingTender -> tenderInEdit.amount
          else -> transaction.requireBillPayment().remainingAmountDue
        }
      } else {
        transaction.amountDue
      }
    }

    private fun stopWithProcessEmvDip(cardReaderInfo: CardReaderInfo):
        EnterState<BuyerCheckoutState.Stopping> {
      val tenderPaymentResult =
        if (transaction.hasSplitTenderBillPayment()) {
          // For a split tender, the reader info is attached to the smart card tender in edit. For
          // a single tender, it travels inside the result instead.
          tenderInEdit.requireSmartCardTender()
              .setCardReaderInfo(cardReaderInfo)

          // Report whether a tip has already been applied to the smart card tender.
          if (tenderInEdit.requireSmartCardTender().tip != null) {
            TenderPaymentResult.ProcessSplitTenderEmvDipWithTipApplied(cardReaderInfo)
          } else {
            TenderPaymentResult.ProcessSplitTenderEmvDip
          }
        } else {
          TenderPaymentResult.ProcessSingleTenderEmvDip(cardReaderInfo)
        }
      return EnterState(BuyerCheckoutState.Stopping(tenderPaymentResult))
    }

    private fun stopWithProcessContactless(
      smartPaymentResult: SmartPaymentResult
    ): EnterState<BuyerCheckoutState.Stopping> {
      return EnterState(BuyerCheckoutState.Stopping(TenderPaymentResult.ProcessContactless(smartPaymentResult)))
    }

    private fun stopWithReaderIssue(
      request: ReaderIssueScreenRequest
    ): EnterState<BuyerCheckoutState.Stopping> {
      return EnterState(BuyerCheckoutState.Stopping(TenderPaymentResult.ExitWithReaderIssue(request)))
    }

    private fun handleSwipeSuccess(
      successfulSwipe: SwipeEvents.SuccessfulSwipe
    ): TenderPaymentResult {
      return if (transaction.hasSplitTenderBillPayment()) {
        // The amount must be read before clearBaseTender below, because amountDue uses the
        // tender-in-edit amount while a tender is being edited.
        val requestedAmountDue = amountDue()
        // Carry any tip from the cleared tender in edit into the card tender.
        val tip =
          (tenderInEdit.clearBaseTender() as? BaseCardTender.Builder)?.tip

        // START_BUYER_FLOW maps to Paid. Any other completion result maps to PaidNeedToAuthorize.
        if (tenderCompleter.payCardTender(successfulSwipe.card, requestedAmountDue, tip) ==
            TenderCompleter.CompleteTenderResult.START_BUYER_FLOW
        ) {
          TenderPaymentResult.Paid
        } else {
          TenderPaymentResult.PaidNeedToAuthorize
        }
      } else {
        // A single-tender swipe is returned as-is so the caller can process the card.
        TenderPaymentResult.SuccessfulSwipe(successfulSwipe)
      }
    }
  }

  fun onlyHaveOneCustomItemInCart(): Boolean {
    // Any non-custom item gives false. An empty cart passes this check, because all is true on an
    // empty list, but it then fails the empty check below.
    if (!transaction.items.all { it.isCustomItem }) {
      return false
    }
    // Only custom items with a variable price above zero count, and a missing price counts as
    // zero. For example, custom items priced at 0 and 500 leave one item to check.
    val customItems =
      transaction.items.filter { (it.variablePrice?.amount ?: 0L) > 0L }
    if (customItems.isEmpty()) {
      return false
    }
    if (customItems.size > 1) {
      return false
    }
    val item = customItems.single() // enforced by above clauses
    // Even a single priced custom item still shows the cart if it has additive taxes or discounts
    // applied.
    return !item.hasAppliedAdditiveTaxes() && !item.hasAppliedDiscounts()
  }
}
