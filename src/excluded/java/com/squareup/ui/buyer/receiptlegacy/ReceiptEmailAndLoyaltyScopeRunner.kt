/*
 * Decides what follows a payment's receipt screen: the loyalty screen, the email collection screen
 * or the separated printouts workflow. It also records a missed loyalty opportunity, at most once.
 * Screen code pushes events into the relays: an option is selected, the transition trigger fires,
 * an email address is entered, a receipt type is chosen. onEnterScope subscribes three navigation
 * streams built from those relays. Each stream consults the shared isFinishing relay and sets it
 * to true before asking BuyerScopeRunner to navigate. Separated printouts wait until loyalty is
 * ruled out and email collection is declined or skipped.
 */
package com.squareup.ui.buyer.receiptlegacy

import androidx.annotation.CheckResult
import androidx.annotation.VisibleForTesting
import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import com.squareup.checkoutflow.receipt.ReceiptResult
import com.squareup.crm.EmailCollectionSettings
import com.squareup.crm.RolodexServiceHelper
import com.squareup.dagger.SingleIn
import com.squareup.loyalty.MaybeLoyaltyEvent
import com.squareup.loyalty.MaybeLoyaltyEvent.NonLoyaltyEvent
import com.squareup.payment.OfflineModeMonitor
import com.squareup.payment.PaymentReceipt
import com.squareup.payment.Transaction
import com.squareup.protos.client.CreatorDetails
import com.squareup.protos.client.bills.Tender
import com.squareup.queue.loyalty.MissedLoyaltyEnqueuer
import com.squareup.separatedprintouts.api.SeparatedPrintoutsStartArgs
import com.squareup.ui.buyer.BuyerScope
import com.squareup.ui.buyer.BuyerScopeRunner
import com.squareup.ui.main.RegisterTreeKey
import com.squareup.ui.main.TopScreenChecker
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings
import com.squareup.util.Main
import com.squareup.util.ThreadEnforcer
import com.squareup.util.toV1Observable
import com.squareup.util.unsubscribeOnExit
import com.squareup.util.rx.currentValueOrDefault
import io.reactivex.BackpressureStrategy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Completable
import rx.Observable
import rx.Scheduler
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * One instance per BuyerScope; the last payment's receipt is read when the instance is
 * constructed.
 */
@SingleIn(BuyerScope::class)
class ReceiptEmailAndLoyaltyScopeRunner @Inject constructor(
  private val transaction: Transaction,
  private val buyerScopeRunner: BuyerScopeRunner,
  private val topScreenChecker: TopScreenChecker,
  private val skipReceiptScreenSettings: SkipReceiptScreenSettings,
  private val emailCollectionSettings: EmailCollectionSettings,
  private val rolodexServiceHelper: RolodexServiceHelper,
  private val offlineModeMonitor: OfflineModeMonitor,
  @Main private val mainScheduler: Scheduler,
  @Main private val mainThreadEnforcer: ThreadEnforcer,
  private val taskEnqueuer: MissedLoyaltyEnqueuer
) : Scoped {
  /**
   * Assigned in onEnterScope; the onShouldGo methods read it, so they must not be called before
   * scope entry.
   */
  private lateinit var receiptScreenLegacy: ReceiptScreenLegacy

  /**
   * Every stream uses this receipt's tender id pair and completion state.
   */
  private val paymentReceipt: PaymentReceipt = transaction.requireReceiptForLastPayment()
  private val transactionOrderName = paymentReceipt.orderDisplayName

  // Fires when a receipt option has been selected.
  private val receiptOptionSelected = PublishRelay.create<Unit>()

  // The earliest point at which either loyalty or email collection may be shown.
  private val transitionToLoyaltyOrEmailCollection = PublishRelay.create<Unit>()

  /**
   * Has no initial value, so onNoEmailCollection waits until some path publishes false here.
   */
  private val willGoToEmailCollection = BehaviorRelay.create<Boolean>()

  // Determines what type of receipt to start if the user proceeds.
  private val maybeStartSeparatedPrintouts =
    BehaviorRelay.create(ReceiptResult.ReceiptSelectionType.UNSET)

  /**
   * True blocks email collection in canShowEmailCollection.
   */
  private val hasEmailAddress = BehaviorRelay.create(false)

  // Whether the receipt flow is already moving on to another screen.
  private val isFinishing = BehaviorRelay.create(false)

  /**
   * Guards logMissedLoyalty so only the first reason is enqueued.
   */
  private val loggedMissedLoyalty = BehaviorRelay.create(false)

  fun receiptOptionSelected() {
    receiptOptionSelected.call(Unit)
  }

  fun maybeStartSeparatedPrintouts(receiptSelection: ReceiptResult.ReceiptSelectionType) {
    maybeStartSeparatedPrintouts.call(receiptSelection)
  }

  fun goToLoyaltyOrEmailCollection() {
    transitionToLoyaltyOrEmailCollection.call(Unit)
  }

  fun setHasEmailAddress(hasEmail: Boolean) {
    hasEmailAddress.call(hasEmail)
  }

  fun setIsFinishing() = isFinishing.call(true)

  @CheckResult fun onIsFinishing(): Observable<Boolean> = isFinishing

  override fun onEnterScope(scope: MortarScope) {
    // The scope's tree key must be a ReceiptScreenLegacy or this cast throws.
    receiptScreenLegacy = RegisterTreeKey.get(scope) as ReceiptScreenLegacy
    val uniqueKey = receiptScreenLegacy.uniqueKey

    // All subscriptions are dropped when the scope exits.
    onShouldGoToLoyaltyScreen().subscribe {
      mainThreadEnforcer.confine()
      isFinishing.call(true)
      buyerScopeRunner.goToLoyaltyScreen(paymentReceipt, it)
    }.unsubscribeOnExit(scope)

    onShouldGoToEmailCollectionScreen().subscribe {
      mainThreadEnforcer.confine()
      isFinishing.call(true)
      buyerScopeRunner.goToEmailCollectionScreen()
    }.unsubscribeOnExit(scope)

    onShouldGoToSeparatedPrintouts(uniqueKey).subscribe {
      mainThreadEnforcer.confine()
      isFinishing.call(true)

      buyerScopeRunner.startSeparatedPrintoutsWorkflow(it)
    }.unsubscribeOnExit(scope)

    // Reasons reported by the buyer scope are logged with empty creator details.
    buyerScopeRunner.missedLoyaltyReason()
        .subscribe {
          logMissedLoyalty(it, emptyCreatorDetails())
        }
        .unsubscribeOnExit(scope)
  }

  override fun onExitScope() {
  }

  @VisibleForTesting
  fun onShouldGoToLoyaltyScreen(): Observable<MaybeLoyaltyEvent.LoyaltyEvent> {
    // take(1) honours only the first trigger, which is then delayed by one second on the main
    // scheduler.
    val transitionTrigger = transitionToLoyaltyOrEmailCollection.take(1)
        // Intentionally delays when the loyalty screen is shown
        .delay(1, TimeUnit.SECONDS, mainScheduler)

    // zipWith emits once both the matching loyalty event and the delayed trigger have arrived.
    val onLoyaltyEvent = filteredLoyaltyEvent().zipWith(transitionTrigger) { event, _ -> event }

    // If the screen is obscured or already finishing, the event becomes a NonLoyaltyEvent and is
    // filtered out below, as is any event while the payment is incomplete.
    return Observable.combineLatest(onLoyaltyEvent,
        topScreenChecker.unobscured(receiptScreenLegacy).toV1Observable(BackpressureStrategy.LATEST),
        isFinishing) { event, unobscured, isFinishing ->
      if (unobscured && !isFinishing) {
        event
      } else {
        NonLoyaltyEvent()
      }
    }
        .filter { it is MaybeLoyaltyEvent.LoyaltyEvent && paymentReceipt.paymentComplete() }
        .ofType(MaybeLoyaltyEvent.LoyaltyEvent::class.java)
  }

  @VisibleForTesting
  fun onShouldGoToEmailCollectionScreen(): Observable<Unit> {
    // When collection is disabled or the receipt screen is skipped for fast checkout, false is
    // published at once so separated printouts are not held back.
    if (!emailCollectionSettings.isEmailCollectionEnabled ||
        skipReceiptScreenSettings.skipReceiptScreenForFastCheckout()) {
      willGoToEmailCollection.call(false)
      return Observable.empty()
    }

    val onIsNotFinishing = isFinishing.filter { !it }

    // The tender server id is expected to be present here
    val tenderServerId = paymentReceipt.tenderIdPair!!.server_id
    // A failed server call counts as "show". Zipping with a one-second timer means the answer is
    // not used sooner than one second after subscription.
    val shouldShowEmailCollection = rolodexServiceHelper.shouldShowEmailCollection(
        tenderServerId).map { it.should_show_email_collection }
        .onErrorReturn { true }
        .zipWith(Observable.timer(1, TimeUnit.SECONDS, mainScheduler)) { should_show, _ ->
          should_show
        }

    // True only while the loyalty value is a NonLoyaltyEvent, the screen is unobscured and no
    // email address has been entered.
    val canShowEmailCollection = Observable.combineLatest(
        filteredLoyaltyEvent().currentValueOrDefault(NonLoyaltyEvent()),
        topScreenChecker.unobscured(receiptScreenLegacy).toV1Observable(BackpressureStrategy.LATEST),
        hasEmailAddress) { loyaltyEvent, unobscured, hasEmailAddress ->
      loyaltyEvent is NonLoyaltyEvent && unobscured && !hasEmailAddress
    }

    // Only the first canShowEmailCollection value after the trigger counts. False publishes false
    // and ends the stream; true queries the server and publishes its answer.
    return transitionToLoyaltyOrEmailCollection
        .flatMap { onIsNotFinishing }
        .flatMap { canShowEmailCollection }
        .take(1)
        .doOnNext { willGo ->
          if (!willGo) {
            willGoToEmailCollection.call(false)
          }
        }
        .filter { it }
        .flatMap { shouldShowEmailCollection }
        .doOnNext {
          willGoToEmailCollection.call(it)
        }
        .filter { it }
        .map {
          Unit
        }
  }

  /**
   * Only the first event whose tender id pair matches this receipt is kept.
   */
  private fun filteredLoyaltyEvent(): Observable<MaybeLoyaltyEvent.LoyaltyEvent> {
    return buyerScopeRunner.loyaltyEvent()
        .filter { it.matchesOtherTenderIdPair(paymentReceipt.tenderIdPair) }
        .take(1)
  }

  /**
   * Completes once a NonLoyaltyEvent arrives. Any LoyaltyEvent is dropped, so a real loyalty event
   * keeps this waiting.
   */
  @VisibleForTesting
  fun onNoLoyaltyEvent(): Completable {
    // Loyalty events are not awaited in offline mode.
    return if (offlineModeMonitor.isInOfflineMode) {
      Completable.complete()
    } else
      buyerScopeRunner.maybeLoyaltyEvent()
          .timeout(LOYALTY_RESPONSE_TIMEOUT, TimeUnit.MILLISECONDS, mainScheduler)
          // On timeout, act as though there was no loyalty event
          .onErrorResumeNext {
            return@onErrorResumeNext Observable.just(NonLoyaltyEvent())
          }
          .ofType(NonLoyaltyEvent::class.java)
          .take(1)
          .toCompletable()
  }

  /**
   * Completes on the first false, whether published by the email stream or through
   * willGoToEmailCollection(false).
   */
  @VisibleForTesting fun onNoEmailCollection(): Completable =
    willGoToEmailCollection.filter { !it }.take(1).toCompletable()

  private fun onShouldGoToSeparatedPrintouts(transactionUniqueKey: String)
    : Observable<SeparatedPrintoutsStartArgs> {
    val onMaybeStartSeparatedPrintouts =
      maybeStartSeparatedPrintouts.filter { it != ReceiptResult.ReceiptSelectionType.UNSET }
    val onIsNotFinishing = isFinishing.filter { !it }

    // switchMap restarts the wait on each new not-finishing value. Order matters: loyalty is ruled
    // out, then email collection is declined, then a non-UNSET selection is awaited.
    return receiptOptionSelected
        .flatMap { onIsNotFinishing }
        .switchMap {
          onNoLoyaltyEvent()
              .andThen(onNoEmailCollection())
              .andThen(onMaybeStartSeparatedPrintouts)
        }
        .take(1)
        .map {
          // PAPER starts printouts with a paper receipt; any other selection other than UNSET
          // starts them without one.
          if (it == ReceiptResult.ReceiptSelectionType.PAPER) {
            SeparatedPrintoutsStartArgs.withPaperReceipt(transactionOrderName, transactionUniqueKey)
          } else {
            SeparatedPrintoutsStartArgs.noPaperReceipt(transactionOrderName, transactionUniqueKey)
          }
        }
  }

  private fun emptyCreatorDetails() = CreatorDetails.Builder().build()

  /**
   * Enqueues at most once per runner instance; a null creatorDetails is replaced by an empty one.
   */
  fun logMissedLoyalty(
    reason: Tender.LoyaltyDetails.ReasonForNoStars,
    creatorDetails: CreatorDetails?
  ) {
    if (loggedMissedLoyalty.value) return
    taskEnqueuer.enqueueMissedLoyaltyOpportunity(
        reason,
        transaction,
        creatorDetails ?: emptyCreatorDetails()
    )
    loggedMissedLoyalty.call(true)
  }

  /**
   * Lets other code publish the decision directly; false releases onNoEmailCollection.
   */
  fun willGoToEmailCollection(willGo: Boolean) = willGoToEmailCollection.call(willGo)

  fun onWillGoToEmailCollection(): Observable<Boolean> = willGoToEmailCollection

  companion object {
    /**
     * Used as milliseconds by the timeout in onNoLoyaltyEvent.
     */
    @VisibleForTesting
    const val LOYALTY_RESPONSE_TIMEOUT = 5000L // 5 Seconds for loyalty service to respond
  }
}
