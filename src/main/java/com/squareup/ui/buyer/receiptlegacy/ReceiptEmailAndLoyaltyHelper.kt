package com.squareup.ui.buyer.receiptlegacy

import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelectionType
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelectionType.PAPER
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelectionType.UNSET
import com.squareup.checkoutflow.receipt.receiptcomplete.ReceiptCompleteScreen
import com.squareup.container.ContainerTreeKey
import com.squareup.container.WorkflowTreeKey
import com.squareup.crm.EmailCollectionSettings
import com.squareup.crm.RolodexServiceHelper
import com.squareup.dagger.SingleIn
import com.squareup.loyalty.LoyaltyEventPublisher
import com.squareup.loyalty.MaybeLoyaltyEvent
import com.squareup.loyalty.MaybeLoyaltyEvent.LoyaltyEvent
import com.squareup.loyalty.MaybeLoyaltyEvent.NonLoyaltyEvent
import com.squareup.payment.OfflineModeMonitor
import com.squareup.payment.Transaction
import com.squareup.protos.client.CreatorDetails
import com.squareup.protos.client.bills.Tender
import com.squareup.protos.client.rolodex.ShouldShowEmailCollectionResponse
import com.squareup.queue.loyalty.MissedLoyaltyEnqueuer
import com.squareup.receiving.StandardReceiver
import com.squareup.separatedprintouts.api.SeparatedPrintoutsInput
import com.squareup.settings.server.LoyaltySettings
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.ui.buyer.BuyerScope
import com.squareup.ui.main.RegisterTreeKey
import com.squareup.ui.main.TopScreenChecker
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings
import com.squareup.util.rx.currentValueOrDefault
import com.squareup.util.toV1Observable
import com.squareup.util.toV1Single
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import javax.inject.Inject
import rx.Completable
import rx.Observable
import rx.Scheduler
import rx.subscriptions.CompositeSubscription
import shadow.mortar.MortarScope

/**
 * Handles when to process loyalty events that may occur by the time the buyer
 * selects a receipt option and when to transition to email collection or
 * separated printouts.
 */
@SingleIn(BuyerScope::class)
class ReceiptEmailAndLoyaltyHelper @Inject constructor(
  private val transaction: Transaction,
  private val topScreenChecker: TopScreenChecker,
  private val skipReceiptScreenSettings: SkipReceiptScreenSettings,
  private val emailCollectionSettings: EmailCollectionSettings,
  private val rolodexServiceHelper: RolodexServiceHelper,
  private val offlineModeMonitor: OfflineModeMonitor,
  @Main private val mainScheduler: Scheduler,
  @Main private val mainThreadEnforcer: ThreadEnforcer,
  private val taskEnqueuer: MissedLoyaltyEnqueuer,
  private val loyaltyEventPublisher: LoyaltyEventPublisher,
  private val loyaltySettings: LoyaltySettings
) {

  private lateinit var isReceiptVisible: Observable<Boolean>

  // The buyer has chosen a receipt option.
  private val receiptOptionSelected = PublishRelay.create<Unit>()

  // Triggers the transition to the loyalty or email collection screen.
  private val transitionToLoyaltyOrEmailCollection = PublishRelay.create<Unit>()

  // Indicates whether we will go to email collection or not.
  private val willGoToEmailCollection = BehaviorRelay.create<Boolean>()

  // SeparatedPrintouts: emits if we should start separated printouts
  private val maybeStartSeparatedPrintouts =
      BehaviorRelay.create<ReceiptSelectionType>(UNSET)

  // Tells us if this transaction already has an email address.
  // Used to skip email collection if there already was one.
  private val hasEmailAddress = BehaviorRelay.create(false)

  // We won't emit any new results once isFinishing.
  private val isFinishing = BehaviorRelay.create(false)

  //
  // The outputs:
  //

  // A safeguard so that we only record one missed loyalty opportunity.
  private val loggedMissedLoyalty = BehaviorRelay.create(false)

  // Transition to the loyalty screen here.
  private val goToLoyaltyScreen = BehaviorRelay.create<LoyaltyEvent>()

  // Transition to the email collection screen here.
  private val goToEmailCollectionScreen = BehaviorRelay.create<Unit>()

  // SeparatedPrintouts: emits if we should start separated printouts
  private val startSeparatedPrintoutsWorkflow = BehaviorRelay.create<SeparatedPrintoutsInput>()

  fun receiptOptionSelected() {
    receiptOptionSelected.call(Unit)
  }

  fun maybeStartSeparatedPrintouts(receiptSelection: ReceiptSelectionType) {
    maybeStartSeparatedPrintouts.call(receiptSelection)
  }

  fun goToLoyaltyOrEmailCollection() {
    transitionToLoyaltyOrEmailCollection.call(Unit)
  }

  fun setHasEmailAddress(hasEmail: Boolean) {
    hasEmailAddress.call(hasEmail)
  }

  fun setIsFinishing() {
    isFinishing.call(true)
  }

  fun onIsFinishing(): Observable<Boolean> {
    return isFinishing
  }

  fun onGoToLoyaltyScreen(): Observable<LoyaltyEvent> {
    return goToLoyaltyScreen
  }

  fun onGoToEmailCollectionScreen(): Observable<Unit> {
    return goToEmailCollectionScreen
  }

  fun onStartSeparatedPrintoutsWorkflow(): Observable<SeparatedPrintoutsInput> {
    return startSeparatedPrintoutsWorkflow
  }

  fun init(scope: MortarScope) {
    // The scope's tree key must be a ReceiptScreenLegacy, otherwise this cast throws.
    val receiptScreenLegacy = RegisterTreeKey.get(scope) as ReceiptScreenLegacy
    val transactionUniqueKey = receiptScreenLegacy.uniqueKey
    isReceiptVisible = topScreenChecker.unobscured(
        receiptScreenLegacy
    ).toV1Observable(BackpressureStrategy.LATEST)
    // isReceiptVisible must be assigned before the subscriptions, which read it; calling
    // addSubscriptions earlier would throw on the uninitialized lateinit.
    addSubscriptions(transactionUniqueKey)
  }

  fun init(screens: io.reactivex.Observable<ContainerTreeKey>, uniqueId: String) {
    isReceiptVisible =
        screens.map { screen ->
          screen is WorkflowTreeKey &&
              screen.screenKey == ReceiptCompleteScreen.KEY
        }.toV1Observable(BackpressureStrategy.LATEST)

    addSubscriptions(transactionUniqueKey = uniqueId)
  }

  private fun addSubscriptions(transactionUniqueKey: String) {
    // All outputs are main-thread-only; confine checks that each delivery happens on the main
    // thread.
    subs.add(onShouldGoToLoyaltyScreen().subscribe {
          mainThreadEnforcer.confine()
          // Setting isFinishing first stops the other outputs from also firing, because each of
          // them filters on or combines with isFinishing.
          setIsFinishing()
          goToLoyaltyScreen.call(it)
        })
    subs.add(onShouldGoToEmailCollectionScreen().subscribe {
          mainThreadEnforcer.confine()
          setIsFinishing()
          goToEmailCollectionScreen.call(it)
        })

    subs.add(onShouldGoToSeparatedPrintouts(transactionUniqueKey).subscribe {
          mainThreadEnforcer.confine()
          setIsFinishing()
          startSeparatedPrintoutsWorkflow.call(it)
        })
    subs.add(
        RxJavaInterop.toV1Observable<Tender.LoyaltyDetails.ReasonForNoStars>(
            loyaltyEventPublisher.getMissedLoyaltyReason(), BackpressureStrategy.LATEST
        ).subscribe { reason -> logMissedLoyalty(reason, emptyCreatorDetails()) })
  }

  /**
   * Clearing unsubscribes everything, but the relays keep their values, so isFinishing and
   * loggedMissedLoyalty stay set for this helper instance.
   */
  fun terminate() {
    subs.clear()
  }

  private val subs = CompositeSubscription()

  // One second after the transition is triggered, emits the loyalty event for this payment,
  // but only while the receipt is visible, we are not finishing and the payment is complete.

  fun onShouldGoToLoyaltyScreen(): Observable<LoyaltyEvent> {
    // Only the first trigger counts; the one second delay gives a loyalty event that arrives just
    // after the trigger a chance to win over email collection.
    val delayedTrigger = transitionToLoyaltyOrEmailCollection.take(1)
        .delay(1, SECONDS, mainScheduler)

    return Observable.combineLatest(
        filteredLoyaltyEvent()
            .zipWith(
                delayedTrigger,
                { loyaltyEvent, _ -> loyaltyEvent }
            ),
        isReceiptVisible, isFinishing, { loyaltyEvent, isReceiptVisible, isFinishing ->
          when {
            // Once finishing, or when the receipt is hidden, the event is replaced by a
            // NonLoyaltyEvent, which the filter below drops, so no loyalty transition is emitted.
            isReceiptVisible && !isFinishing ->
              loyaltyEvent
            else ->
              // terminal
              NonLoyaltyEvent()
          }
        })
        .filter {
          // The payment must also be complete; the check runs on every combined emission, not just
          // the first.
          it is LoyaltyEvent &&
              transaction.requireReceiptForLastPayment().paymentComplete()
        }
        .ofType(LoyaltyEvent::class.java)
  }

  // Goes to the email collection screen once the transition is triggered, if we are not finishing,
  // there is no loyalty event, the receipt is visible, there is no email address yet and the
  // server says email collection should be shown.

  fun onShouldGoToEmailCollectionScreen(): Observable<Unit> {
    if (!emailCollectionSettings.isEmailCollectionEnabled ||
        skipReceiptScreenSettings.skipReceiptScreenForFastCheckout()) {
      // terminal
      willGoToEmailCollection.call(false)
      return Observable.empty()
    }

    val isNotFinishing = isFinishing.filter { !it }
    // The server call is paired with a one second timer, so its result is emitted no sooner than
    // one second and in step with the delayed loyalty trigger.
    val shouldShowEmailCollection = rolodexServiceHelper.shouldShowEmailCollection(
            transaction.requireReceiptForLastPayment().tenderIdPair!!.server_id
        ).map { response ->
          // Default to showing email collection on failure.
          if (response is StandardReceiver.SuccessOrFailure.HandleSuccess<*>) {
            val successResponse = response.response as ShouldShowEmailCollectionResponse
            successResponse.should_show_email_collection
          } else {
            // Any non-success result, including a network failure, shows email collection rather
            // than skipping it.
            true
          }
        }
        .toV1Single().toObservable()
        .zipWith(
            Observable.timer(1, SECONDS, mainScheduler),
            { shouldShow, _ -> shouldShow }
        )
    // Before any matching loyalty event arrives this counts as no loyalty event, so email
    // collection is not held back while the loyalty response is pending.
    val canShowEmailCollection = Observable.combineLatest(
        filteredLoyaltyEvent().currentValueOrDefault<MaybeLoyaltyEvent>(NonLoyaltyEvent()),
        isReceiptVisible, hasEmailAddress,
        { nonLoyaltyEvent, isReceiptVisible, hasEmailAddress ->
          nonLoyaltyEvent is NonLoyaltyEvent &&
              isReceiptVisible &&
              !hasEmailAddress
        })

    // Each trigger waits for isFinishing to be false, then for the first combined visibility,
    // loyalty and email state; take(1) means only the first such state decides, so a later change
    // in visibility or email address is not re-evaluated.
    return transitionToLoyaltyOrEmailCollection
        .flatMap { isNotFinishing }
        .flatMap { canShowEmailCollection }
        .take(1)
        .doOnNext {
          // If there's no email collection to be shown, save that now
          // so we can know when to proceed.
          if (!it) willGoToEmailCollection.call(false)
        }
        .filter { it }
        .flatMap { shouldShowEmailCollection }
        .doOnNext { willGoToEmailCollection.call(it) }
        .filter { it }
        .map { }
  }

  fun onNoLoyaltyEvent(): Completable {
    // Offline, no loyalty response is expected, so waiting is skipped.
    if (offlineModeMonitor.isInOfflineMode) {
      return Completable.complete()
    }

    val noLoyaltyEvent = RxJavaInterop.toV1Observable<MaybeLoyaltyEvent>(
        loyaltyEventPublisher.getMaybeLoyaltyEvent(), BackpressureStrategy.LATEST
    )
        // Timeout: a late or failed response counts as no loyalty event.
        .timeout(LOYALTY_RESPONSE_TIMEOUT, MILLISECONDS, mainScheduler)
        .onErrorResumeNext(Observable.just<MaybeLoyaltyEvent>(NonLoyaltyEvent()))
        .ofType(NonLoyaltyEvent::class.java)
        .take(1)
    return noLoyaltyEvent.toCompletable()
  }

  fun onNoEmailCollection(): Completable {
    return willGoToEmailCollection
        .filter { wasWillGo -> !wasWillGo }
        .take(1)
        .toCompletable()
  }

  // SeparatedPrintouts: Wait for the receipt option to be selected, for no loyalty event and no
  // email collection, and for the receipt selection to be set. Then start separated printouts,
  // with or without a paper receipt depending on whether PAPER was selected.
  private fun onShouldGoToSeparatedPrintouts(transactionUniqueKey: String): Observable<SeparatedPrintoutsInput> {
    val receiptOptionFetched: Observable<ReceiptSelectionType> = maybeStartSeparatedPrintouts.filter {
      it != UNSET
    }
    val isNotFinishing = isFinishing.filter { !it }

    // Re-subscribes on every selection while not finishing; switchMap drops the previous wait so
    // only the latest selection's chain of no-loyalty, no-email-collection and receipt type can
    // produce the single separated printouts input.
    return receiptOptionSelected.flatMap { isNotFinishing }.switchMap {
      onNoLoyaltyEvent()
          .andThen(onNoEmailCollection())
          .andThen(receiptOptionFetched)
    }.take(1).map {
      // Any fetched selection other than PAPER (UNSET is filtered out) leads to printouts without
      // a paper receipt.
      if (it == PAPER) {
        SeparatedPrintoutsInput.withPaperReceipt(
            transaction.requireReceiptForLastPayment().orderDisplayName, transactionUniqueKey)
      } else {
        SeparatedPrintoutsInput.noPaperReceipt(
            transaction.requireReceiptForLastPayment().orderDisplayName, transactionUniqueKey)
      }
    }
  }

  /**
   * Takes only the first loyalty event whose tender id pair matches the last payment's receipt;
   * events for other payments are ignored.
   */
  private fun filteredLoyaltyEvent(): Observable<LoyaltyEvent> {
    return RxJavaInterop.toV1Observable(
        loyaltyEventPublisher.getLoyaltyEvent(), BackpressureStrategy.LATEST
    ).filter { loyaltyEvent ->
      loyaltyEvent.matchesOtherTenderIdPair(
          transaction.requireReceiptForLastPayment().tenderIdPair
      )
    }.take(1)
  }

  private fun emptyCreatorDetails(): CreatorDetails {
    return CreatorDetails.Builder().build()
  }

  fun logMissedLoyalty(
    reason: Tender.LoyaltyDetails.ReasonForNoStars,
    creatorDetails: CreatorDetails?
  ) {
    // Failsafe to prevent multiple things from logging missed loyalty
    if (!loggedMissedLoyalty.value) {
      // Nothing to log while the loyalty program is inactive.
      if (!loyaltySettings.isLoyaltyProgramActive) {
        return
      }
      taskEnqueuer.enqueueMissedLoyaltyOpportunity(
          reason, transaction, creatorDetails ?: emptyCreatorDetails()
      )
      loggedMissedLoyalty.call(true)
    }
  }

  fun willGoToEmailCollection(willGo: Boolean) {
    willGoToEmailCollection.call(willGo)
  }

  fun onWillGoToEmailCollection(): Observable<Boolean> {
    return willGoToEmailCollection
  }

  companion object {
    // How long to wait for the loyalty event before treating it as missing.
    const val LOYALTY_RESPONSE_TIMEOUT = 5000L // 5 seconds
  }
}
