/*
 * Runs the payment-method selection step of a checkout. It builds select-method screen data from
 * several reactive sources and routes seller taps, reader payment events and X2 signals into a
 * state engine. The flow finishes with a single TenderPaymentResult. Two engines share the
 * instance's fields: workflowStateEngine tracks which screen or dialog is active and calls end()
 * on DONE, and readerStateEngine turns reader payments on and off as connectivity, offline mode
 * and app running state change. A start method must run first, because startArgs and the
 * subscriptions torn down later are lateinit. The displayed screen follows whatever key is pushed
 * into currentScreenKey, and every emitted screen is paired with a snapshot that lets the flow be
 * restored.
 */
package com.squareup.tenderpayment

import android.os.Parcel
import com.f2prateek.rx.preferences2.Preference
import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterTapName
import com.squareup.analytics.RegisterViewName
import com.squareup.analytics.event.ClickEvent
import com.squareup.autocapture.PerformAutoCapture
import com.squareup.badbus.BadBus
import com.squareup.buyercheckout.SelectMethodBuyerCheckoutEnabled
import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog
import com.squareup.cardreader.CardReaderHubUtils
import com.squareup.cardreader.CardReaderHubUtils.ConnectedReaderCapabilities
import com.squareup.cardreader.CardReaderId
import com.squareup.cardreader.CardReaderInfo
import com.squareup.cardreader.DippedCardTracker
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import com.squareup.comms.protos.common.TenderType
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.container.PosLayering
import com.squareup.container.top
import com.squareup.fsm.FiniteStateEngine
import com.squareup.fsm.FiniteStateEngineWithUntypedEvents
import com.squareup.fsm.Guard
import com.squareup.fsm.Rule
import com.squareup.fsm.SideEffect
import com.squareup.fsm.SideEffectForEvent
import com.squareup.internet.InternetState
import com.squareup.log.CheckoutInformationEventLogger
import com.squareup.money.MoneyBuilder
import com.squareup.money.MoneyMath
import com.squareup.pauses.PauseAndResumeRegistrar
import com.squareup.payment.OfflineModeMonitor
import com.squareup.payment.SwedishRounding
import com.squareup.payment.TenderInEdit
import com.squareup.payment.Transaction
import com.squareup.payment.tender.BaseTender
import com.squareup.payment.tender.TenderFactory
import com.squareup.permissions.Permission
import com.squareup.permissions.PermissionGatekeeper
import com.squareup.protos.client.bills.CancelBillRequest
import com.squareup.protos.client.bills.CardTender
import com.squareup.protos.client.bills.OtherTender
import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.server.account.protos.OtherTenderType
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.swipe.SwipeValidator
import com.squareup.tenderpayment.RealSelectMethodWorkflow.NfcState.AVAILABLE
import com.squareup.tenderpayment.RealSelectMethodWorkflow.NfcState.AVAILABLE_WITHOUT_TAP
import com.squareup.tenderpayment.RealSelectMethodWorkflow.NfcState.DISABLED
import com.squareup.tenderpayment.RealSelectMethodWorkflow.NfcState.TIMED_OUT
import com.squareup.tenderpayment.RealSelectMethodWorkflow.ReaderEvent.TURN_OFF
import com.squareup.tenderpayment.RealSelectMethodWorkflow.ReaderEvent.TURN_ON
import com.squareup.tenderpayment.RealSelectMethodWorkflow.ReaderState.OFF
import com.squareup.tenderpayment.RealSelectMethodWorkflow.ReaderState.ON
import com.squareup.tenderpayment.RealSelectMethodWorkflow.ReaderState.UNINITIALIZED
import com.squareup.tenderpayment.RealSelectMethodWorkflow.State.CANCELLING_BILL
import com.squareup.tenderpayment.RealSelectMethodWorkflow.State.CANCELLING_BILL_CHECKING_PERMISSIONS
import com.squareup.tenderpayment.RealSelectMethodWorkflow.State.CONFIRMING_CHARGE_CARD_ON_FILE
import com.squareup.tenderpayment.RealSelectMethodWorkflow.State.DONE
import com.squareup.tenderpayment.RealSelectMethodWorkflow.State.PROCESSING_TENDER
import com.squareup.tenderpayment.RealSelectMethodWorkflow.State.SELECT_METHOD
import com.squareup.tenderpayment.RealSelectMethodWorkflow.State.SHOWING_CASH_DIALOG
import com.squareup.tenderpayment.RealSelectMethodWorkflow.State.SPLIT_TENDER_WARNING
import com.squareup.tenderpayment.SelectMethod.ScreenData
import com.squareup.tenderpayment.SelectMethod.SplitTenderState
import com.squareup.tenderpayment.SelectMethod.TextData
import com.squareup.tenderpayment.SelectMethod.ToastData
import com.squareup.tenderpayment.SelectMethod.ToastDataType
import com.squareup.tenderpayment.SelectMethod.ToastDataType.CONTACTLESS_REENABLED
import com.squareup.tenderpayment.SelectMethod.ToastDataType.NONE
import com.squareup.tenderpayment.SelectMethod.ToastDataType.PAYMENT_OUT_OF_RANGE
import com.squareup.tenderpayment.SelectMethod.ToastDataType.PAYMENT_OUT_OF_RANGE_GIFT_CARD
import com.squareup.tenderpayment.SelectMethod.ToastDataType.REMOVE_CHIP_CARD
import com.squareup.tenderpayment.SelectMethod.ToastDataType.SWIPE_STRAIGHT
import com.squareup.tenderpayment.SelectMethod.ToastDataType.TRY_AGAIN
import com.squareup.tenderpayment.SelectMethodScreenKeys.PRIMARY
import com.squareup.tenderpayment.SelectMethodScreenKeys.SECONDARY
import com.squareup.tenderpayment.SelectMethodScreenKeys.isPrimaryScreenKey
import com.squareup.tenderpayment.SelectMethodScreenKeys.isSecondaryScreenKey
import com.squareup.tenderpayment.SelectMethodScreenKeys.primaryScreenKey
import com.squareup.tenderpayment.SelectMethodScreenKeys.secondaryScreenKey
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.AddGiftCard
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.BackPressed
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.CancelBillCheckPermissions
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.CancelBillConfirmed
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.CancelBillDismiss
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.CashDialogDismiss
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.CreateInvoice
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.DoNotChargeCardOnFile
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.ExitWithReaderIssue
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.FinishWithSplitTender
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.OnRecordPaymentEvent
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.OnTenderOptionSelected
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.OnTenderProcessed
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.OnTenderReceivedEvent
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.OnTenderReceivedEvent.OnCashTenderReceivedEvent
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.OnTenderReceivedEvent.OnChargeCardOnFileEvent
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.OnTenderReceivedEvent.OnConfirmCardOnFileChargedEvent
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.PayCard
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.PayCardOnFile
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.PayCash
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.PayContactless
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.PayGiftCard
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.PayOther
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.ProcessContactless
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.ProcessEmvDip
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.ProcessSwipe
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.ReenableContactless
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.SellerCashReceivedPaymentDismissed
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.ShowCashDialog
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.ShowSecondary
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.ShowSplitTenderWarning
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.SoloSellerCashReceived
import com.squareup.tenderpayment.SelectMethodWorkflowEvent.SplitTenderWarningAcknowledged
import com.squareup.tenderpayment.events.CardOnFileTapped
import com.squareup.tenderpayment.events.CnpTappedEvent
import com.squareup.tenderpayment.events.CustomCashTappedEvent
import com.squareup.tenderpayment.events.GiftCardTappedEvent
import com.squareup.tenderpayment.events.HeaderButtonTapped
import com.squareup.tenderpayment.events.InvoiceTappedEvent
import com.squareup.tenderpayment.events.MorePaymentOptionsTappedEvent
import com.squareup.tenderpayment.events.OtherTappedEvent
import com.squareup.tenderpayment.events.QuickCashTappedEvent
import com.squareup.tenderpayment.events.SplitTenderCancelWarningShown
import com.squareup.tenderpayment.events.SplitTenderTappedEvent
import com.squareup.text.Formatter
import com.squareup.thread.Main
import com.squareup.tutorialv2.TutorialCore
import com.squareup.ui.NfcProcessor
import com.squareup.ui.TouchEventMonitor
import com.squareup.ui.main.SmartPaymentResult
import com.squareup.ui.main.errors.CardFailed
import com.squareup.ui.main.errors.PaymentError
import com.squareup.ui.main.errors.PaymentInputHandler
import com.squareup.ui.main.errors.PaymentOutOfRange
import com.squareup.ui.main.errors.PaymentOutOfRangeGiftCard
import com.squareup.ui.main.errors.ReportReaderIssue
import com.squareup.ui.main.errors.SwipeStraight
import com.squareup.ui.main.errors.TakeDipPayment
import com.squareup.ui.main.errors.TakeSwipePayment
import com.squareup.ui.main.errors.TakeTapPayment
import com.squareup.ui.main.errors.TryAgain
import com.squareup.ui.settings.paymentdevices.CardReaderOracle
import com.squareup.ui.settings.paymentdevices.CardReaderOracleFilters
import com.squareup.util.Device
import com.squareup.util.rx.plusAssign
import com.squareup.util.rx2.Observables
import com.squareup.util.toV1Observable
import com.squareup.wavpool.swipe.SwipeEvents.SuccessfulSwipe
import com.squareup.x2.MaybeX2SellerScreenRunner
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Collections
import java.util.EnumSet
import javax.inject.Inject
import javax.inject.Provider
import rx.Completable
import rx.Observable
import rx.Scheduler
import rx.Single
import rx.Subscription
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readByteStringWithLength
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeByteStringWithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.okio.Buffer
import shadow.okio.ByteString
import shadow.timber.log.Timber

/**
 * Instances come from Starter through a Provider, so each start gets a fresh object. The init
 * block subscribes to reader payment events and X2 signals as soon as the object is built, before
 * any start method runs.
 */
class RealSelectMethodWorkflow @Inject constructor(
  private val cardReaderHubUtils: CardReaderHubUtils,
  private val completer: TenderCompleter,
  device: Device,
  private val nfcProcessor: NfcProcessor,
  private val paymentEventHandler: PaymentInputHandler,
  private val settings: AccountStatusSettings,
  private val tenderFactory: TenderFactory,
  private val tenderInEdit: TenderInEdit,
  internal val transaction: Transaction,
  connectivityMonitor: ConnectivityMonitor,
  private val offlineModeMonitor: OfflineModeMonitor,
  private val x2SellerScreenRunner: MaybeX2SellerScreenRunner,
  private val renderer: SelectMethodWorkflowRenderer,
  private val gateKeeper: PermissionGatekeeper,
  private val bus: BadBus,
  private val features: Features,
  private val dippedCardTracker: DippedCardTracker,
  private val changeHudToaster: ChangeHudToaster,
  private val cardReaderOracle: CardReaderOracle,
  internal val analytics: Analytics,
  private val checkoutInformationEventLogger: CheckoutInformationEventLogger,
  private val touchEventMonitor: TouchEventMonitor,
  internal val moneyFormatter: Formatter<Money>,
  private val tutorialCore: TutorialCore,
  @Main private val mainScheduler: Scheduler,
  private val pauseAndResumeRegistrar: PauseAndResumeRegistrar,
  @CollectCashModalShown private val showModalList: Preference<Set<String>>,
  private val manualCardEntryScreenDataHelper: ManualCardEntryScreenDataHelper,
  private val swipeValidator: SwipeValidator,
  private val selectMethodBuyerCheckoutEnabled: SelectMethodBuyerCheckoutEnabled
) : SelectMethodScreenWorkflow {
  // Read once at construction and copied into every ScreenData built by createScreenData.
  private val isTablet = device.isTablet
  // Used by two subscribers: it feeds the screen-data combineLatest, and it feeds
  // internetStateDisposable, which drives the reader engine.
  private val internetState = connectivityMonitor.internetState()
  // Acts as a marker rather than a real tender. onCashSelected passes it when no quick-cash amount
  // was chosen, and processCashPayment compares only the amount field against it to choose PayCash
  // over the quick-cash path.
  private val customCashValue = Money(-1, Money.DEFAULT_CURRENCY_CODE)

  // Serves as the showModalList key whenever the transaction has no current employee token. All
  // such sessions therefore share one "cash modal already shown" entry.
  private val nonLoggedInEmployeeToken = "nonLoggedInEmployeeToken"
  // Each onNext swaps the visible screen, because state switchMaps over this subject. end()
  // completes it, which is what lets result's last() emit.
  private val currentScreenKey = BehaviorSubject.create<Screen.Key<*, *>>()
  // Holds no value until updateSelectMethodScreen pushes tenderAmount. The screen-data
  // combineLatest emits nothing before SELECT_METHOD has been entered once.
  private val displayedAmountDue = BehaviorSubject.create<Money>()
  // Seeded with DISABLED so the screen-data combineLatest has an NFC value at once. updateNfcState
  // is the only writer afterwards.
  private val nfcEnabled = BehaviorSubject.create<NfcState>(DISABLED)
  // Filled by showConfirmChargeCardOnFileDialog just before the dialog key is pushed, so the
  // dialog's combineLatest has data when it subscribes.
  private val confirmChargeCardOnFileScreenData =
    BehaviorSubject.create<ConfirmChargeCardOnFileDialog.ScreenData>()
  // Filled by onCashSelected and onQuickCashTenderReceived right before ShowCashDialog, with
  // either the custom-cash marker or the quick-cash amount.
  private val confirmCollectCashScreenData = BehaviorSubject.create<ConfirmCollectCashDialog.ScreenData>()
  // Every toast is written as a pulse: the real type is pushed, then NONE at once. A later
  // subscriber sees NONE and not the old toast.
  private val toastData = BehaviorSubject.create(ToastData(ToastDataType.NONE))
  // The only thing done with it is completing it in tearDown. state watches it through takeUntil
  // to stop emitting screens.
  private val onWorkflowEnd = PublishSubject.create<Unit>()

  private val tenderOptions by lazy {
    // Memoized from the start args on first access.
    startArgs.tenderOptions
  }

  // Read from startArgs on each access. It gates both TURN_ON rules and decides whether
  // connectedReaderCapabilities watches readers at all.
  internal val readerPaymentsEnabled: Boolean
    get() = startArgs.readerPaymentsEnabled

  private val splitTenderEnabled: Boolean get() = startArgs.splitTenderEnabled
  // start sets it only when the transaction already has a split-tender bill payment. tenderAmount
  // prefers it to the remaining amount due, and payCashCustomSelected dereferences it with !!, so
  // that path needs a split-tender start.
  private var splitTenderAmount: Money? = null
  // Copied from startArgs.hasEditedSplit. It picks the "edit split" or "split again" label and is
  // written back into each snapshot.
  private var editedSplit: Boolean = false

  // True only when both hold: the bill payment is split and it has more than one split. A
  // split-tender payment with a single split gives false.
  private val isActualSplitTender: Boolean get() = transaction.hasSplitTenderBillPayment() &&
          transaction.numSplitsTotal > 1

  // The cases are checked in order, so a zero bill wins over the invoice check. Examples: split
  // enabled and a zero bill gives DISABLED even when paying from an invoice; split disabled and a
  // zero bill gives HIDDEN; split enabled, non-zero bill, invoice payment gives HIDDEN; split
  // enabled, non-zero bill, no invoice gives NORMAL.
  private val splitTenderState: SplitTenderState
    get() {
      // Built in the bill's own currency, because Money equality also compares currency_code.
      val zeroAmount = Money(Money.DEFAULT_AMOUNT, billAmount.currency_code)

      return when {
        splitTenderEnabled && billAmount == zeroAmount -> SplitTenderState.DISABLED
        transaction.isTakingPaymentFromInvoice -> SplitTenderState.HIDDEN
        billAmount == zeroAmount -> SplitTenderState.HIDDEN
        !splitTenderEnabled -> SplitTenderState.HIDDEN
        else -> SplitTenderState.NORMAL
      }
    }
  // Built in start and shared by every branch of createScreen. Each branch subscribes to it
  // separately, so each screen gets its own combineLatest chain.
  private lateinit var selectMethodScreenData: Observable<ScreenData>
  // Assigned in start and disposed in tearDown. tearDown therefore assumes start has already run.
  private lateinit var buyerCheckoutEnabledDisposable: Disposable
  private lateinit var touchEventSubscription: Subscription

  // Rebuilt on every read from the transaction's raw limit and the account currency. The same
  // holds for transactionMinimum below.
  private val transactionMaximum: Money get() {
    return MoneyBuilder.of(transaction.transactionMaximum, settings.userSettings.currency)
  }

  private val transactionMinimum: Money get() {
    return MoneyBuilder.of(transaction.transactionMinimum, settings.userSettings.currency)
  }

  // switchMap drops the previous screen's stream whenever a new key arrives. Every emitted
  // layering is wrapped with a fresh snapshot taken from the engine state at that moment.
  override val state: Observable<ScreenState<Map<PosLayering, Screen<*, *>>>> get() {
    return currentScreenKey.switchMap(::createScreen)
      .takeUntil(onWorkflowEnd)
      .map { screen ->
        ScreenState(screen, takeSnapshot(screen))
      }
  }

  // last() waits for currentScreenKey to complete, which only end() does, and then reads
  // workflowResult, which end() requires to be non-null. abandon goes through tearDown and leaves
  // currentScreenKey open, so result does not emit after an abandon.
  override val result : Single<TenderPaymentResult> get() {
    return currentScreenKey.last()
      .map<TenderPaymentResult> { workflowResult }
      .toSingle()
  }

  // Passed to the analytics tap events that identify which order a tap belongs to.
  private val orderIdentifier: String get() = transaction.order.orderIdentifierOrNull()

  // Returns the captured tenders of the bill payment, or an empty list when there is none. Its
  // size + 1 is the number of the tender being chosen; for example, two captured tenders make this
  // the third.
  private val completedTenders: List<BaseTender>
    get() {
      return if (transaction.hasBillPayment()) {
        transaction.requireBillPayment().capturedTenders
      } else {
        Collections.emptyList()
      }
    }

  // With a split-tender bill payment this is the split amount from start, or else the bill
  // payment's remaining amount due. Without one it is the whole amountDue.
  private val tenderAmount: Money
    get() {
      return if (transaction.hasSplitTenderBillPayment()) {
        splitTenderAmount ?: transaction.requireBillPayment().remainingAmountDue
      } else {
        billAmount
      }
    }
  private val billAmount get() = transaction.amountDue
  // Each exit path sets this before DONE. A non-null value tells abandon that end() is already
  // handling teardown.
  private var workflowResult: TenderPaymentResult? = null

  // Stays null until the first internet-state emission. Every check compares it with CONNECTED, so
  // null counts as not connected.
  private var currentInternetState: InternetState? = null
  private lateinit var internetStateDisposable: Disposable
  // Updated from the BUYER_CHECKOUT feature stream. When true, it hides the contactless row and
  // keeps the NFC field off. It is a different flag from the one fed into the screen-data
  // combineLatest.
  private var buyerCheckoutEnabled = false

  // Chooses between the primary and secondary tender lists. The two BackPressed rules guard on it,
  // and snapshots save it as restart data.
  internal var showSecondaryMethods = false

  // Holds the payment-event subscription from init plus the auto-capture and running-state
  // subscriptions from start. tearDown ends them all at once.
  private val paymentEventSubscription: CompositeSubscription = CompositeSubscription()

  // Holds the two X2 subscriptions made in init. They are disposed in tearDown.
  private val x2Disposables = CompositeDisposable()

  // Reader payments only turn on from UNINITIALIZED or OFF. TURN_ON from UNINITIALIZED and from
  // OFF are guarded the same way. ON is entered only through these rules, so entry side effects
  // run once per real transition.
  private val readerStateEngine = FiniteStateEngine<ReaderState, ReaderEvent>(
    Rule.transition(UNINITIALIZED, TURN_ON, ON).onlyIf(Guard {
      // Reader payments need a connection, unless offline mode is on.
      if (!readerPaymentsEnabled) return@Guard false
      // A null state, meaning nothing has been received yet, counts as having no network.
      var hasNetwork = currentInternetState == InternetState.CONNECTED
      if (offlineModeMonitor.isInOfflineMode) {
        hasNetwork = true
      }
      hasNetwork
    }),
    Rule.onEntry(ON, SideEffect {
      // Readers are initialised before the NFC state is recomputed, so nfcEnabled reflects the
      // handler just set up.
      enableReaderPayments()
      updateNfcState()
    }),
    Rule.transition(ON, TURN_OFF, OFF),
    Rule.onEntry(OFF, SideEffect {
      // Cancels any payment in progress on the readers before the NFC state drops.
      disableReaderPayments()
      updateNfcState()
    }),
    Rule.transition(OFF, TURN_ON, ON).onlyIf(Guard {
      readerPaymentsEnabled &&
          (currentInternetState == InternetState.CONNECTED || offlineModeMonitor.isInOfflineMode)
    })
  )

  // end() throws when no result is set. Every path into DONE therefore sets workflowResult first,
  // either in the transition's action or in the caller just before it sends the event; the plain
  // transitions below depend on their callers for this.
  private val workflowStateEngine = FiniteStateEngineWithUntypedEvents<State>(
    Rule.onEntry<State, Any>(SELECT_METHOD, SideEffect { updateSelectMethodScreen() }),
    Rule.onEntry<State, Any>(DONE, SideEffect { end() }),

    Rule.transition(SELECT_METHOD, ShowCashDialog, SHOWING_CASH_DIALOG).doAction(SideEffect {
      // Adds the current user key to the set so showAccidentalCashModal is false for that user
      // from now on. The dialog key is pushed last, after its data subject was filled by the
      // caller.
      showModalList.set(showModalList.get().plus(userToken))
      analytics.logView(RegisterViewName.COLLECT_CASH_DIALOG)
      currentScreenKey.onNext(ConfirmCollectCashDialog.KEY)
    }),
    Rule.transition(SHOWING_CASH_DIALOG, CashDialogDismiss, SELECT_METHOD).doAction(SideEffect {
          // Going back into SELECT_METHOD runs its entry rule, which pushes the select screen key
          // again.
          analytics.logTap(RegisterTapName.COLLECT_CASH_DIALOG_CANCEL)
    }),

    Rule.transition(SELECT_METHOD, ShowSecondary, SELECT_METHOD).doAction(SideEffect {
      // A self-transition, so the flag is flipped here and the screen is rebuilt explicitly.
      showSecondaryMethods = true
      updateSelectMethodScreen()
    }),
    Rule.transition(SELECT_METHOD, PayContactless, DONE).doAction(SideEffect {
      // Only a split-tender payment already has a smart card tender in edit to mark as
      // contactless. A single-tender payment just returns the result.
      if (transaction.hasSplitTenderBillPayment()) {
        tenderInEdit.requireSmartCardTender()
            .setSmartCardEntryMethod(CardTender.Card.EntryMethod.CONTACTLESS)
      }
      workflowResult = TenderPaymentResult.PayContactless
    }),
    Rule.transition(SELECT_METHOD, ReenableContactless, SELECT_METHOD).doAction(SideEffect {
      // Cycles the reader engine off and on, then shows the re-enabled toast pulse.
      reenableReaderPayments()
    }),
    Rule.transition(SELECT_METHOD, BackPressed, SELECT_METHOD).onlyIf(Guard { showSecondaryMethods })
        .doAction(SideEffect {
      // Two BackPressed rules start from SELECT_METHOD with opposite guards on
      // showSecondaryMethods. With the secondary list open, back returns to the primary list;
      // otherwise the rule below starts cancelling the bill.
      showSecondaryMethods = false
      updateSelectMethodScreen()
    }),
    Rule.transition(SELECT_METHOD, SoloSellerCashReceived, DONE).doAction(SideEffect {
      // Only proceedWithQuickCashPayment sends this, when the completer answers
      // START_SPLIT_TENDER. The QuickCashReceived result makes tearDown clear the change HUD
      // instead of showing it.
      workflowResult = TenderPaymentResult.QuickCashReceived
    }),

    Rule.transition(SELECT_METHOD, BackPressed, CANCELLING_BILL).onlyIf(Guard {
      // Reached only from the primary list, because the guard excludes the secondary case handled
      // above.
      !showSecondaryMethods
    }),
    Rule.onEntry<State, Any>(CANCELLING_BILL, SideEffect {
      // If tenders are already captured on the bill, a confirmation dialog appears first. Its
      // confirm path, onConfirmCancelSplitTenderTransaction, still goes through the permission
      // check. With nothing captured, the permission check starts at once.
      if (hasTendered()) {
        showConfirmSplitTenderCancel()
      } else {
        onEvent(CancelBillCheckPermissions)
      }
    }),
    Rule.transition(CANCELLING_BILL, CancelBillConfirmed, DONE).doAction(SideEffect {
      // cancelBillPayment chooses the canceled result from the completer's answer.
      cancelBillPayment()
    }),
    Rule.transition(CANCELLING_BILL, CancelBillDismiss, SELECT_METHOD),

    Rule.transition(CANCELLING_BILL, CancelBillCheckPermissions, CANCELLING_BILL_CHECKING_PERMISSIONS),
    Rule.onEntry<State, Any>(CANCELLING_BILL_CHECKING_PERMISSIONS, SideEffect {
      // The gatekeeper answers with CancelBillConfirmed on success or CancelBillDismiss on
      // failure. The rules below map these to DONE or back to SELECT_METHOD.
      checkCancelBillPaymentPermissions()
    }),
    Rule.transition(CANCELLING_BILL_CHECKING_PERMISSIONS, CancelBillConfirmed, DONE).doAction(SideEffect {
      // Same cancel as from CANCELLING_BILL, reached once the permission is granted.
      cancelBillPayment()
    }),
    Rule.transition(CANCELLING_BILL_CHECKING_PERMISSIONS, CancelBillDismiss, SELECT_METHOD),

    Rule.transition(SELECT_METHOD, ShowSplitTenderWarning, SPLIT_TENDER_WARNING).doAction(SideEffect {
      // onSplitTender sends this only when there is no connection and offline mode is off.
      showSplitTenderWarning()
    }),
    Rule.transition(SPLIT_TENDER_WARNING, SplitTenderWarningAcknowledged, SELECT_METHOD),

    Rule.transition(SELECT_METHOD, FinishWithSplitTender, DONE).doAction(SideEffect {
      // Sent by onSplitTender once a connection or offline mode makes splitting possible.
      workflowResult = TenderPaymentResult.ShowSeparateTenders
    }),

    Rule.transition(SELECT_METHOD, PayCash, DONE).doAction(SideEffect {
      // Custom-amount cash can start from the select screen or from the accidental-cash dialog.
      // Both routes end in payCashCustomSelected.
      payCashCustomSelected()
    }),
    Rule.transition(SHOWING_CASH_DIALOG, PayCash, DONE).doAction(SideEffect {
      payCashCustomSelected()
    }),
    Rule.transition(SELECT_METHOD, PayCard, DONE).doAction(SideEffect {
      // Screen data for manual entry is taken from the helper when the transition fires.
      workflowResult = TenderPaymentResult.PayCard(manualCardEntryScreenDataHelper.getScreenData())
    }),
    Rule.transition(SELECT_METHOD, PayGiftCard, DONE).doAction(SideEffect {
      // PayGiftCard pays a gift card on file, while AddGiftCard below only returns PayGiftCard for
      // entering a new card.
      payGiftCardOnFile()
    }),
    Rule.transition(SELECT_METHOD, AddGiftCard, DONE).doAction(SideEffect {
      workflowResult = TenderPaymentResult.PayGiftCard
    }),
    Rule.transition(SELECT_METHOD, CreateInvoice, DONE).doAction(SideEffect {
      workflowResult = TenderPaymentResult.CreateInvoice
    }),
    Rule.transition(SELECT_METHOD, PayCardOnFile, DONE).doAction(SideEffect {
      // setupPayCardOnFileResult chooses the result from whether the transaction has a customer.
      setupPayCardOnFileResult()
    }),
    Rule.transition(SELECT_METHOD, OnRecordPaymentEvent::class.java, DONE)
        .doAction(SideEffectForEvent<OnRecordPaymentEvent> {
      // recordCardPayment throws for a non-split payment whose other tender type is neither
      // third-party card nor debit/credit.
      recordCardPayment(it)
    }),
    Rule.transition(SELECT_METHOD, OnTenderOptionSelected::class.java, DONE),
    Rule.transition(SELECT_METHOD, ProcessSwipe, DONE),
    Rule.transition(SELECT_METHOD, ProcessEmvDip, DONE),
    Rule.transition(SELECT_METHOD, ProcessContactless, DONE),
    Rule.transition(SELECT_METHOD, ExitWithReaderIssue, DONE),

    Rule.transition(SELECT_METHOD, OnCashTenderReceivedEvent::class.java, PROCESSING_TENDER)
        .doAction(SideEffectForEvent<OnCashTenderReceivedEvent> {
      // From the select screen, cash passes through PROCESSING_TENDER. onTenderReceived sets the
      // result and then sends OnTenderProcessed, which the PROCESSING_TENDER → DONE rule consumes.
      onTenderReceived(it)
    }),

    Rule.transition(SHOWING_CASH_DIALOG, OnCashTenderReceivedEvent::class.java, DONE)
        .doAction(SideEffectForEvent<OnCashTenderReceivedEvent> {
      // From the cash dialog the transition goes straight to DONE. The action runs the same
      // onTenderReceived.
      onTenderReceived(it)
    }),
    Rule.transition(SELECT_METHOD, PayOther, DONE),
    Rule.transition(SELECT_METHOD, OnConfirmCardOnFileChargedEvent::class.java, CONFIRMING_CHARGE_CARD_ON_FILE)
        .doAction(SideEffectForEvent<OnConfirmCardOnFileChargedEvent> {
      // The dialog shows tenderAmount together with the card label and instrument token carried by
      // the event.
      showConfirmChargeCardOnFileDialog(it)
    }),
    Rule.transition(CONFIRMING_CHARGE_CARD_ON_FILE, DoNotChargeCardOnFile, SELECT_METHOD),
    Rule.transition(CONFIRMING_CHARGE_CARD_ON_FILE, OnChargeCardOnFileEvent::class.java, PROCESSING_TENDER)
        .doAction(SideEffectForEvent<OnChargeCardOnFileEvent> {
      // Charging goes through onTenderReceived. Its CARD_ON_FILE branch casts the event to
      // OnChargeCardOnFileEvent to read the instrument token.
      onTenderReceived(it)
    }),
    Rule.transition(PROCESSING_TENDER, OnTenderProcessed, DONE)
  )

  // Input reaches this workflow through selectMethodInput and the public on… methods instead of
  // this method.
  override fun sendEvent(event: Void) {
    // No-op.
  }

  // Assigned first in start(state, …). tenderOptions is lazy over it, so reading tenderOptions
  // before start throws.
  private lateinit var startArgs: SelectMethodScreenWorkflow.StartArgs

  init {
    // Reader events are converted to RxJava 1 with LATEST backpressure. Each payment kind sets
    // workflowResult and then sends its event to the state engine. CardFailed only pushes a toast
    // pulse and leaves the state unchanged.
    paymentEventSubscription += RxJavaInterop.toV1Observable(paymentEventHandler.events,
        BackpressureStrategy.LATEST)
        .subscribe {
          when (it) {
            is TakeSwipePayment -> processSwipe(it.swipe)
            is TakeDipPayment -> processEmvDip(it.cardReaderInfo)
            is TakeTapPayment -> processContactlessPayment(it.smartPaymentResult)
            is ReportReaderIssue -> exitWithReaderIssue(it.issue)
            is CardFailed -> setToastDataForCardError(it.failureReason)
          }
        }
    // A method picked on the X2 buyer side ends the workflow with ShowBuyerPip.
    x2Disposables.add(
        x2SellerScreenRunner.onPaymentMethodSelected()
            .subscribe { buyerSelectedPaymentMethod() })
    // buffer(2, 1) yields sliding pairs of consecutive values; falseThenTrueFilter keeps only a
    // false followed by true. For example, false,true ends the workflow with DoNothing, while
    // true,true or the single trailing value at completion is ignored.
    x2Disposables.add(x2SellerScreenRunner.branReady()
        .buffer(2, 1)
        .filter(::falseThenTrueFilter)
        .subscribe { branConnected() })
  }

  // Maps four error types to their toast. Any other PaymentError pushes no toast, only the NONE
  // reset below.
  private fun setToastDataForCardError(
    failureReason: PaymentError
  )
  {
      when (failureReason) {
        is PaymentOutOfRange -> toastData.onNext(ToastData(PAYMENT_OUT_OF_RANGE))
        is PaymentOutOfRangeGiftCard -> toastData.onNext(ToastData(PAYMENT_OUT_OF_RANGE_GIFT_CARD))
        is SwipeStraight -> toastData.onNext(ToastData(SWIPE_STRAIGHT))
        is TryAgain -> toastData.onNext(ToastData(TRY_AGAIN))
      }
      // Clears the toast right away, so it is delivered once and not replayed to later
      // subscribers.
      toastData.onNext(ToastData(NONE))
  }

  // Same pulse pattern as the card-error toasts: push CONTACTLESS_REENABLED, then NONE.
  private fun showContactlessReenabledHud() {
    toastData.onNext(ToastData(CONTACTLESS_REENABLED))
    toastData.onNext(ToastData(NONE))
  }

  // Falls back to the shared non-logged-in key when no employee is logged in, so showModalList
  // always gets a non-null entry.
  private val userToken: String
    get() = if (transaction.currentEmployeeToken == null) {
      nonLoggedInEmployeeToken
    } else {
      transaction.currentEmployeeToken
    }

  // Pausing turns readers off. Resuming only asks for TURN_ON, and the connectivity guards can
  // still refuse it.
  private fun onApplicationRunning(isRunning: Boolean) {
    if (!isRunning) {
      onReaderEvent(TURN_OFF)
    } else {
      onReaderEvent(TURN_ON)
    }
  }

  // With a split tender, the reader info goes onto the smart card tender in edit and the result
  // carries nothing. A single tender carries the reader info in the result.
  private fun processEmvDip(cardReaderInfo: CardReaderInfo) {
    if (transaction.hasSplitTenderBillPayment()) {
      tenderInEdit.requireSmartCardTender().setCardReaderInfo(cardReaderInfo)
      workflowResult = TenderPaymentResult.ProcessSplitTenderEmvDip
    } else {
      workflowResult = TenderPaymentResult.ProcessSingleTenderEmvDip(cardReaderInfo)
    }
    onEvent(ProcessEmvDip)
  }

  // The smart payment result is passed through unchanged; ProcessContactless then moves the engine
  // to DONE.
  private fun processContactlessPayment(result: SmartPaymentResult) {
    workflowResult = TenderPaymentResult.ProcessContactless(result)
    onEvent(ProcessContactless)
  }

  /**
   * Validates swipe data before processing swipe.
   */
  private fun processSwipe(successfulSwipe: SuccessfulSwipe) {
    // A swipe without enough data shows the SWIPE_STRAIGHT toast and leaves the state unchanged.
    if (swipeValidator.swipeHasEnoughData(successfulSwipe)) {
      if (transaction.hasSplitTenderBillPayment()) {
        processSplitTenderSwipe(successfulSwipe)
      } else {
        processSingleTenderSwipe(successfulSwipe)
      }
    } else {
      setToastDataForCardError(SwipeStraight)
    }
  }

  private fun processSingleTenderSwipe(successfulSwipe: SuccessfulSwipe) {
    workflowResult = TenderPaymentResult.SuccessfulSwipe(successfulSwipe)
    onEvent(ProcessSwipe)
  }

  // The tender in edit is cleared before the card is paid for tenderAmount. START_BUYER_FLOW maps
  // to Paid, and every other completer answer maps to PaidNeedToAuthorize.
  private fun processSplitTenderSwipe(successfulSwipe: SuccessfulSwipe) {
    tenderInEdit.clearBaseTender()
    val result = completer.payCardTender(
        successfulSwipe.card,
        tenderAmount
    )
    workflowResult = when (result) {
      TenderCompleter.CompleteTenderResult.START_BUYER_FLOW -> TenderPaymentResult.Paid
      else -> TenderPaymentResult.PaidNeedToAuthorize
    }
    onEvent(ProcessSwipe)
  }

  private fun exitWithReaderIssue(
    request: ReaderIssueScreenRequest
  )
  {
    // The issue request is carried out in the result so the caller can show it after DONE.
    workflowResult = TenderPaymentResult.ExitWithReaderIssue(request)
    onEvent(ExitWithReaderIssue)
  }

  // When the cash dialog is on top, the snapshot records SELECT_METHOD with the primary or
  // secondary key instead. A restore therefore never reopens the dialog, whose data subject is not
  // saved. For example, secondary list open under the dialog gives SECONDARY and SELECT_METHOD.
  private fun takeSnapshot(
    posContainerScreen: Map<PosLayering, Screen<*, *>>
  ) :Snapshot {
    var screenKey: Screen.Key<*, *> = posContainerScreen.top().key
    // peekStateToSave reads the current engine state without sending it an event.
    var stateToSave: State = workflowStateEngine.peekStateToSave()
    if (screenKey == ConfirmCollectCashDialog.KEY) {
      screenKey = if (showSecondaryMethods) SECONDARY else PRIMARY
      stateToSave = SELECT_METHOD
    }

    // amountDue is saved as tenderAmount. On a split-tender restore, start reads it back as
    // splitTenderAmount.
    val startArgs = SelectMethodScreenWorkflow.StartArgs(
      tenderOptions = tenderOptions,
      readerPaymentsEnabled = readerPaymentsEnabled,
      splitTenderEnabled = splitTenderEnabled,
      amountDue = tenderAmount,
      restartSelectMethodData = RestartSelectMethodWorkflowData(showSecondaryMethods),
      hasEditedSplit = editedSplit
    )

    // Field order is ordinal, key name, key hint, parcelled StartArgs, and startFromSnapshot reads
    // them in exactly that order. Reordering State changes what saved ordinals mean.
    return Snapshot.write { sink ->
      sink.writeInt(stateToSave.ordinal)
      sink.writeUtf8WithLength(screenKey.name)
      sink.writeUtf8WithLength(screenKey.hint)
      sink.writeByteStringWithLength(
        Parcel.obtain().let { parcel ->
          parcel.writeParcelable(startArgs, 0)
          // marshall copies the parcel's bytes into a ByteString before the parcel is returned to
          // the pool.
          ByteString.of(*parcel.marshall()).also { parcel.recycle() }
        }
      )
    }
  }

  private fun startFromSnapshot(snapshot: Snapshot) {
      val source = Buffer().apply { write(snapshot.bytes) }
      // The saved ordinal indexes State.values(), so it depends on the enum's declaration order.
      val state = State.values()[source.readInt()]
      val key: Screen.Key<SelectMethod.ScreenData, SelectMethod.Event> =
          Screen.Key(name = source.readUtf8WithLength(), hint = source.readUtf8WithLength())
      val startArgsBytes = source.readByteStringWithLength()
      val parcel = Parcel.obtain()
      val bytes = startArgsBytes.toByteArray()
      parcel.unmarshall(bytes, 0, bytes.size)
      // unmarshall leaves the read position at the end of the data, so it is reset to 0 before
      // reading the parcelable.
      parcel.setDataPosition(0)
      val startArgs: SelectMethodScreenWorkflow.StartArgs =
          parcel.readParcelable(Snapshot::class.java.classLoader)!!
      parcel.recycle()

      // takeSnapshot always writes restart data, so the !! holds for snapshots written by this
      // class.
      start(state, key, startArgs.restartSelectMethodData!!.showSecondaryMethods, startArgs)
    }

  // A fresh start always begins in SELECT_METHOD. Restart data, when present, only chooses the
  // primary or secondary list.
  private fun start(
    startArg: SelectMethodScreenWorkflow.StartArgs
  )
  {
    val showSecondaryMethods = startArg.restartSelectMethodData?.showSecondaryMethods ?: false
    start(SELECT_METHOD, // State
        if (showSecondaryMethods) SECONDARY else PRIMARY, // Screen key
        showSecondaryMethods,
        startArg
    )
  }

  // A set result means end() is handling teardown itself. Only a flow abandoned without a result
  // is torn down here.
  override fun abandon() {
    if (workflowResult != null) {
      Timber.d("Select Method Workflow has successfully emitted a result and is completing.")
      return
    }
    tearDown()
    // The payment handler is destroyed only if the reader engine had turned readers ON.
    if (readerStateEngine.peekStateToSave() == ON) {
      paymentEventHandler.destroy()
    }
  }

  // With reader payments disabled this is a single empty set. Otherwise it is a live stream of
  // reader capabilities.
  private fun connectedReaderCapabilities(
  ): Observable<EnumSet<ConnectedReaderCapabilities>>
  {
    return if (!readerPaymentsEnabled) {
      Observable.just(EnumSet.noneOf(ConnectedReaderCapabilities::class.java))
    } else {
      cardReaderOracle.readerStates()
          .doOnNext { updateNfcState() }
          .compose(CardReaderOracleFilters.asCapabilities(features))
          .map { capabilities ->
            if (!shouldEnableNfcField()) {
              // The tap capability is removed whenever the NFC field should stay off, so the
              // prompt text does not offer tapping.
              capabilities.remove(
                  ConnectedReaderCapabilities.SUPPORTS_TAP_AND_HAS_SS)
            }
            capabilities
          }
    }
  }

  // startArgs is set first because tenderOptions and readerPaymentsEnabled read it.
  // selectMethodScreenData is built before any key is pushed, because createScreen subscribes to
  // it as soon as a key arrives.
  private fun start(
    state: State,
    key: Screen.Key<*, *>,
    showSecondaryMethods: Boolean,
    startArgs: SelectMethodScreenWorkflow.StartArgs
  ) {
    this.startArgs = startArgs
    // combineLatest emits only after every source has a value, so the screen waits for
    // displayedAmountDue. The buyer-checkout value is read once here and never updated. Results
    // are delivered on the main scheduler.
    selectMethodScreenData = Observable.combineLatest(
          nfcEnabled,
          displayedAmountDue,
          internetState.toV1Observable(BackpressureStrategy.LATEST),
          toastData,
          connectedReaderCapabilities(),
          Observable.just(selectMethodBuyerCheckoutEnabled.isEnabled)
    ) { nfcEnabled,
        displayedAmountDue,
        internetState,
        toastData,
        connectedCapabilities,
        buyerCheckoutEnabled : Boolean ->
      updateSelectMethodScreen(
          nfcEnabled,
          displayedAmountDue,
          internetState,
          toastData,
          connectedCapabilities,
          buyerCheckoutEnabled
      )
    }.observeOn(mainScheduler)

    // Keeps buyerCheckoutEnabled current; !! throws if the feature stream emits null.
    buyerCheckoutEnabledDisposable = features.featureEnabled(Features.Feature.BUYER_CHECKOUT)
        .subscribe { buyerCheckoutEnabled = it!! }

    checkoutInformationEventLogger.startCheckoutIfHasNot()
    // Every observed touch is logged as a checkout tap until tearDown.
    touchEventSubscription = touchEventMonitor.observeTouchEvents().subscribe {
      checkoutInformationEventLogger.tap()
    }

    // Only a split-tender payment has an amount here, and the X2 prompt is sent before the first
    // screen shows.
    if (transaction.hasSplitTenderBillPayment()) {
      splitTenderAmount = startArgs.amountDue
      promptForPayment()
    }

    editedSplit = startArgs.hasEditedSplit

    // The reader engine always restarts from UNINITIALIZED. Its first TURN_ON comes from the
    // SELECT_METHOD entry or from the internet-state subscription below.
    readerStateEngine.startFromState(UNINITIALIZED)
    workflowStateEngine.startFromState(state)
    currentScreenKey.onNext(key)
    this.showSecondaryMethods = showSecondaryMethods
    // Any change in internet state or offline mode runs an OFF then ON cycle. The offline flag
    // itself is not stored, because the guards read offlineModeMonitor directly.
    internetStateDisposable = Observables.combineLatest(
        internetState, offlineModeMonitor.offlineMode())
        .subscribe { (internetState, _) ->
          updateInternetState(internetState)
        }
    // Added to the same composite as init's subscription. An auto-capture event or an app pause is
    // therefore ignored after tearDown.
    paymentEventSubscription.addAll(
        RxJavaInterop.toV1Observable(bus.events(PerformAutoCapture::class.java),
            BackpressureStrategy.LATEST)
            .subscribe { performAutoCapture() },

        pauseAndResumeRegistrar.isRunningState
            .toV1Observable(BackpressureStrategy.LATEST)
            .subscribe { onApplicationRunning(it) }
    )
    // Any pending change HUD is shown as the select step opens.
    changeHudToaster.toastIfAvailable()
  }

  // The primary list is built with the contactless check and the secondary list without it. The
  // range check becomes the card-enabled flag in createScreenData.
  private fun updateSelectMethodScreen(
    nfcState: NfcState,
    displayedAmountDueValue: Money,
    internetState: InternetState,
    toastData: ToastData,
    connectedCapabilities: EnumSet<ConnectedReaderCapabilities>,
    paymentReady: Boolean
  ):
      ScreenData
  {
    val primaryTenderOptions = getTenderViewData(
        tenderOptions.primaryOptions,
        displayedAmountDueValue,
        internetState,
        true,
        paymentReady
    )
    val secondaryTenderOptions = getTenderViewData(
        tenderOptions.secondaryOptions, displayedAmountDueValue, internetState, false, paymentReady
    )
    val isPaymentInRange = renderer.isPaymentInRange(
        displayedAmountDueValue,
        transactionMaximum,
        transactionMinimum)

    return createScreenData(
        displayedAmountDueValue,
        primaryTenderOptions,
        secondaryTenderOptions,
        nfcState,
        isPaymentInRange,
        internetState,
        toastData,
        connectedCapabilities,
        paymentReady)
  }

  // Cycling OFF then ON reinitialises readers that were ON under the new NFC decision. No rule
  // handles TURN_OFF from UNINITIALIZED, so only the TURN_ON matters there.
  private fun updateInternetState(internetState: InternetState) {
    currentInternetState = internetState
    onReaderEvent(TURN_OFF)
    onReaderEvent(TURN_ON)
  }

  private fun createScreenData(
    displayedAmountDue: Money,
    primaryTenderOptions: List<SelectMethod.TenderViewData>,
    secondaryTenderOptions: List<SelectMethod.TenderViewData>,
    nfcState: NfcState,
    cardTenderEnabled: Boolean,
    internetState: InternetState,
    toastData: ToastData,
    connectedCapabilities: EnumSet<ConnectedReaderCapabilities>,
    paymentReady: Boolean
  ): ScreenData {
    // Computed values are read once into locals, so the whole ScreenData is built from one
    // consistent read.
    val amount = billAmount
    val isActualSplitTender = isActualSplitTender
    val splitTenderLabel = splitTenderLabel()
    val splitTenderState = splitTenderState
    val actionablePromptText = renderer.actionablePromptText(
        selectMethodInput,
        nfcState,
        internetState,
        displayedAmountDue,
        transactionMaximum,
        transactionMinimum,
        MoneyMath.isZero(transaction.amountDue),
        showContactlessRow(),
        paymentReady
    )
    val paymentPromptText = renderer.paymentPromptText(
        readerPaymentsEnabled,
        internetState,
        displayedAmountDue,
        transactionMaximum,
        transactionMinimum,
        connectedCapabilities,
        tenderOptions.primaryOptions,
        primaryTenderOptions,
        secondaryTenderOptions,
        showContactlessRow(),
        paymentReady,
        x2SellerScreenRunner.isHodor(),
        settings.userSettings.countryCode
    )

    // The range flag fills two fields. The tender number is completedTenders.size + 1 in Long
    // form, for example 2 after one captured split.
    return SelectMethod.ScreenData(
        displayedAmountDue,
        amount,
        isActualSplitTender,
        splitTenderLabel,
        cardTenderEnabled,
        cardTenderEnabled,
        splitTenderState,
        primaryTenderOptions,
        secondaryTenderOptions,
        actionablePromptText,
        paymentPromptText,
        renderer.getQuickCashAmounts(displayedAmountDue),
        renderer.cardsOnFile(transaction.customerNonGiftCardInstrumentDetails),
        renderer.cardsOnFile(transaction.customerGiftCardInstrumentDetails),
        isTablet,
        false,
        toastData,
        completedTenders.size + 1L,
        transaction.numSplitsTotal.toLong(),
        transaction.cardOption()
    )
  }

  // Contactless is offered only when the caller asks for it and showContactlessRow is true. A
  // blank customer display name is passed as a boolean.
  private fun getTenderViewData(
    tenders: List<TenderOption>,
    displayedAmount: Money,
    internetState: InternetState,
    checkContactless: Boolean,
    buyerCheckoutEnabled: Boolean
  ): List<SelectMethod.TenderViewData> =
      renderer.tenderViewData(
        selectMethodInput,
        tenders,
        displayedAmount,
        internetState,
        checkContactless && showContactlessRow(),
        transaction.customerDisplayNameOrBlank.isEmpty(),
        transaction.hasSplitTenderBillPayment(),
        renderer.cardsOnFile(transaction.customerGiftCardInstrumentDetails).isNotEmpty(),
        offlineModeMonitor.isInOfflineMode,
        transactionMaximum,
        transactionMinimum,
        buyerCheckoutEnabled
    )

  // Shared by both select screens and handed to the renderer. Each screen event goes to the
  // matching on… handler below.
  private val selectMethodInput = WorkflowInput<SelectMethod.Event> {
    when (it) {
      SelectMethod.Event.BackPressed -> onBackPressed()
      SelectMethod.Event.CashSelected -> onCashSelected()
      SelectMethod.Event.CardSelected -> onCardSelected()
      SelectMethod.Event.GiftCardSelected -> onGiftCardSelected()
      is SelectMethod.Event.OtherTenderSelected -> onOtherTenderSelected(it.tender, it.tenderName)
      SelectMethod.Event.ThirdPartyCardSelected -> onThirdPartyCardSelected()
      SelectMethod.Event.InvoiceSelected -> onInvoiceSelected()
      SelectMethod.Event.CardOnFileSelected -> onCardOnFileSelected()
      SelectMethod.Event.AddGiftCardSelected -> onAddGiftCardSelected()
      is SelectMethod.Event.ConfirmChargeCardOnFile -> onConfirmChargeCardOnFile(
          it.tenderedAmount,
          it.instrumentToken,
          it.cardNameAndNumber)
      is SelectMethod.Event.QuickCashTenderReceived -> onQuickCashTenderReceived(it.tenderedAmount)
      SelectMethod.Event.SecondaryTendersSelected -> onSecondaryTendersSelected()
      SelectMethod.Event.SplitTender -> onSplitTender()
      SelectMethod.Event.ReenableContactlessClicked -> onReenableContactlessClicked()
      is SelectMethod.Event.RecordFullyCompedPayment -> onRecordFullyCompedPayment(it.amount)
      SelectMethod.Event.ContactlessSelected -> onContactlessSelected()
      is SelectMethod.Event.TenderOptionSelection -> onTenderOptionSelected(it.tenderOption)
    }
  }

  // A fully comped payment is logged as a header tap and then recorded as a cash tender of the
  // given amount.
  fun onRecordFullyCompedPayment(amount: Money) {
    analytics.logEvent(HeaderButtonTapped(orderIdentifier))
    onEvent(OnCashTenderReceivedEvent(amount))
  }

  fun onBackPressed() {
    onEvent(BackPressed)
  }

  // When the accidental-cash modal applies, the custom-cash marker is stored as dialog data and
  // the dialog opens instead of paying.
  fun onCashSelected() {
    // Any option but card should post to the tutorial events
    tutorialCore.post("SelectMethodScreen selected a non-card option")

    analytics.logEvent(
        CustomCashTappedEvent(orderIdentifier))
    if (showAccidentalCashModal()) {
      confirmCollectCashScreenData.onNext(ConfirmCollectCashDialog.ScreenData(customCashValue))
      onEvent(ShowCashDialog)
      return
    }

    processCashPayment(customCashValue)
  }

  // A card-not-present tap ends the flow with the PayCard result.
  fun onCardSelected() {
    analytics.logEvent(
        CnpTappedEvent(orderIdentifier))
    onEvent(PayCard)
  }

  fun onGiftCardSelected() {
    // Any option but card should post to the tutorial events
    tutorialCore.post("SelectMethodScreen selected a non-card option")

    analytics.logEvent(
        GiftCardTappedEvent(orderIdentifier))
    onEvent(PayGiftCard)
  }

  fun onOtherTenderSelected(
    tender: TenderSettings.Tender,
    tenderName: String
  ) {
    // Any option but card should post to the tutorial events
    tutorialCore.post("SelectMethodScreen selected a non-card option")

    analytics.logEvent(
        OtherTappedEvent(tenderName, orderIdentifier))
    // getOtherTenderType throws unless the tender is a legacy other tender with a configured
    // match.
    val otherTenderType = getOtherTenderType(tender)
    // !! throws when the setting is missing. Types that accept tips are recorded like a card
    // payment. Every other type ends with PayOther plus restart data, so the flow can reopen on
    // the same list.
    if (otherTenderType.accepts_tips!!) {
      onEvent(OnRecordPaymentEvent(otherTenderType))
    } else {
      workflowResult = TenderPaymentResult.PayOther(tender, tenderName,
          RestartSelectMethodWorkflowData(showSecondaryMethods))
      x2SellerScreenRunner.configuringTender(TenderType.OTHER)
      onEvent(PayOther)
    }
  }

  fun onThirdPartyCardSelected() {
    // Any option but card should post to the tutorial events
    tutorialCore.post("SelectMethodScreen selected a non-card option")

    // Third-party card always takes the record-payment route, with the account's configured other
    // tender type.
    val tenderType = settings.paymentSettings
        .thirdPartyOtherTenderType
    onEvent(OnRecordPaymentEvent(tenderType))
  }

  fun onInvoiceSelected() {
    // Any option but card should post to the tutorial events
    tutorialCore.post("SelectMethodScreen selected a non-card option")

    analytics.logEvent(
        InvoiceTappedEvent(orderIdentifier))
    analytics.logEvent(
        ClickEvent("Payment Type: Invoice"))
    // Logs two analytics events before ending the flow with CreateInvoice.
    onEvent(SelectMethodWorkflowEvent.CreateInvoice)
  }

  fun onCardOnFileSelected() {
    // Any option but card should post to the tutorial events
    tutorialCore.post("SelectMethodScreen selected a non-card option")

    analytics.logEvent(
        CardOnFileTapped(orderIdentifier))
    // The result depends on whether a customer is attached, which setupPayCardOnFileResult checks.
    onEvent(PayCardOnFile)
  }

  fun onAddGiftCardSelected() {
    // Any option but card should post to the tutorial events
    tutorialCore.post("SelectMethodScreen selected a non-card option")

    onEvent(AddGiftCard)
  }

  // The chosen option key is carried out in the result, then the engine moves to DONE.
  fun onTenderOptionSelected(tenderOption: TenderOption.TenderOptionKey) {
    workflowResult = TenderPaymentResult.TenderOptionSelected(tenderOption)
    onEvent(OnTenderOptionSelected)
  }

  fun onConfirmChargeCardOnFile(
    tenderedAmount: Money,
    instrumentToken: String,
    cardNameAndNumber: String
  ) {
    // Moves the engine to the confirm dialog; no payment is made until chargeCardOnFile.
    onEvent(OnConfirmCardOnFileChargedEvent(tenderedAmount, instrumentToken, cardNameAndNumber))
  }

  fun onQuickCashTenderReceived(tenderedAmount: Money) {
    analytics.logEvent(
        QuickCashTappedEvent(orderIdentifier, tenderedAmount))

    // The tapped amount, rather than the marker, is stored so the dialog can still pay it.
    if (showAccidentalCashModal()) {
      confirmCollectCashScreenData.onNext(ConfirmCollectCashDialog.ScreenData(tenderedAmount))
      onEvent(ShowCashDialog)
      return
    }

    proceedWithQuickCashPayment(tenderedAmount)
  }

  // The modal shows only when the feature is on and the current user key has not yet been recorded
  // in showModalList.
  private fun showAccidentalCashModal() = userToken.run {
    features.isEnabled(Features.Feature.SHOW_ACCIDENTAL_CASH_MODAL) && !showModalList.get().contains(this)
  }

  fun processCashPayment(tenderedAmount: Money) {
    // Only the amount is compared. A tender of -1 in any currency takes the custom path and moves
    // to PayCash.
    if (tenderedAmount.amount == customCashValue.amount) {
      onEvent(PayCash)
    } else {
      proceedWithQuickCashPayment(tenderedAmount)
    }
  }

  // Without a split tender this is a plain cash tender event. With one, any smart card tender is
  // dropped, a cash tender is set up and paid here, and the outcome either keeps the split going
  // or ends the flow.
  private fun proceedWithQuickCashPayment(tenderedAmount: Money) {
    if (!transaction.hasSplitTenderBillPayment()) {
      onEvent(OnCashTenderReceivedEvent(tenderedAmount))
      return
    }

    if (tenderInEdit.isSmartCardTender) {
      tenderInEdit.clearSmartCardTender()
    }
    // The cash tender is built for the Swedish-rounded displayed amount, while payCashTender
    // receives the amount the buyer handed over.
    val amount = SwedishRounding.apply(displayedAmountDue.value)
    tenderInEdit.editTender(tenderFactory.createCash(amount, amount))
    val result = completer.payCashTender(tenderedAmount)
    if (result == TenderCompleter.CompleteTenderResult.START_SPLIT_TENDER) {
      onEvent(SoloSellerCashReceived)
    } else {
      onCompleteTenderResult(result)
      // end() is called directly here; this path does not move the state engine to DONE.
      end()
    }
  }

  fun onSecondaryTendersSelected() {
    analytics.logEvent(
        MorePaymentOptionsTappedEvent())
    onEvent(ShowSecondary)
  }

  fun onSplitTender() {
    analytics.logEvent(
        SplitTenderTappedEvent())
    tutorialCore.post("SelectMethodScreen selected a non-card option")
    // A null internet state counts as not connected, so splitting offline without offline mode
    // shows the warning.
    if (currentInternetState != InternetState.CONNECTED && !offlineModeMonitor.isInOfflineMode) {
      onEvent(ShowSplitTenderWarning)
    } else {
      x2SellerScreenRunner.configuringTender(TenderType.SPLIT)
      onEvent(FinishWithSplitTender)
    }
  }

  fun onReenableContactlessClicked() {
    onEvent(ReenableContactless)
  }

  fun onContactlessSelected() {
    // While a dipped card must be reinserted, only the REMOVE_CHIP_CARD toast pulse shows and
    // contactless is not started.
    if (dippedCardTracker.mustReinsertDippedCard()) {
      toastData.onNext(ToastData(REMOVE_CHIP_CARD))
      toastData.onNext(ToastData(NONE))
    } else {
      onEvent(PayContactless)
    }
  }

  fun onConfirmCancelSplitTenderTransaction() {
    // Confirming in the cancel dialog still goes through the permission check instead of
    // cancelling directly.
    onEvent(CancelBillCheckPermissions)
  }

  fun onDismissCancelSplitTenderTransaction() {
    onEvent(CancelBillDismiss)
  }

  fun onDismissCollectCash() {
    onEvent(CashDialogDismiss)
  }

  fun doNotChargeCardOnFile() {
    onEvent(DoNotChargeCardOnFile)
  }

  fun chargeCardOnFile(
    tenderedAmount: Money,
    instrumentToken: String
  ) {
    onEvent(OnChargeCardOnFileEvent(tenderedAmount, instrumentToken))
  }

  fun onSplitTenderWarningDismissed() {
    onEvent(SplitTenderWarningAcknowledged)
  }

  fun onDismissed() {
    onEvent(SellerCashReceivedPaymentDismissed)
  }

  // The current state is logged before the event is dispatched, so the log shows the state the
  // event was applied to.
  private fun onEvent(
    event: SelectMethodWorkflowEvent
  )
  {
    Timber.d("currentState: %s, onEvent: %s", workflowStateEngine.peekStateToSave(), event.toString())
    workflowStateEngine.onEvent(event)
  }

  private fun onReaderEvent(event: ReaderEvent) {
    Timber.d("onReaderEvent: %s", event.toString())
    readerStateEngine.onEvent(event)
  }

  // Hides the secondary list, prompts X2 for payment and pushes the primary key.
  private fun showPrimaryTenders() {
    showSecondaryMethods = false
    promptForPayment()
    currentScreenKey.onNext(PRIMARY)
  }

  private fun showSecondaryTenders() {
    showSecondaryMethods = true
    promptForPayment()
    currentScreenKey.onNext(SECONDARY)
  }

  private fun showConfirmChargeCardOnFileDialog(
    event: OnConfirmCardOnFileChargedEvent
  ) {
    // The dialog shows tenderAmount, which is the split amount during a split tender, and not the
    // card's full balance.
    confirmChargeCardOnFileScreenData.onNext(ConfirmChargeCardOnFileDialog.ScreenData(tenderAmount,
        transaction.customerDisplayNameOrBlank,
        event.cardNameAndNumber,
        event.instrumentToken))
    currentScreenKey.onNext(ConfirmChargeCardOnFileDialog.KEY)
  }

  // Logs the warning view before showing the cancel-confirmation dialog.
  private fun showConfirmSplitTenderCancel() {
    analytics.logEvent(
        SplitTenderCancelWarningShown())
    currentScreenKey.onNext(CancelSplitTenderTransactionDialog.KEY)
  }

  private fun showSplitTenderWarning() {
    currentScreenKey.onNext(SplitTenderWarningDialog.KEY)
  }

  // Cancellation is always marked as human-initiated. Invoice and API endings get their own
  // results, and anything else counts as a canceled bill.
  private fun cancelBillPayment() {
    val completerResult = completer.cancelPaymentFlow(
        CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED)
    workflowResult = when (completerResult) {
      TenderCompleter.CancelPaymentResult.ENDED_INVOICE_PAYMENT -> TenderPaymentResult.CanceledInvoicePayment
      TenderCompleter.CancelPaymentResult.ENDED_API_TRANSACTION -> TenderPaymentResult.CanceledApiPayment
      else -> TenderPaymentResult.CanceledBillPayment
    }
  }

  private fun checkCancelBillPaymentPermissions() {
    // Requires explicit permission. The callback answers with the event that finishes or dismisses
    // the cancel.
    gateKeeper.runWhenAccessExplicitlyGranted(Permission.CANCEL_BUYER_FLOW, object : PermissionGatekeeper.When() {
      override fun success() {
        onEvent(CancelBillConfirmed)
      }

      override fun failure() {
        onEvent(CancelBillDismiss)
      }
    })
  }

  // During a split, any smart card tender is dropped and an other tender for tenderAmount is
  // placed in edit. Otherwise the raw tender type picks the record result, and unsupported types
  // throw.
  private fun recordCardPayment(event: OnRecordPaymentEvent) {
    if (transaction.hasSplitTenderBillPayment()) {
      if (tenderInEdit.isSmartCardTender) {
        tenderInEdit.clearSmartCardTender()
      }
      tenderInEdit.editTender(tenderFactory.createOther(event.otherTenderType, null, tenderAmount))
      workflowResult = TenderPaymentResult.SplitTenderRecordCardPayment
    } else {
      // !! throws when the tender type is missing.
      when (OtherTender.OtherTenderType.fromValue(event.otherTenderType.tender_type!!)) {
        OtherTender.OtherTenderType.THIRD_PARTY_CARD ->
          workflowResult = TenderPaymentResult.RecordCardPayment
        OtherTender.OtherTenderType.DEBIT_OR_CREDIT ->
          workflowResult = TenderPaymentResult.RecordCardPaymentDebitCredit
        else -> throw IllegalStateException(
            "Tender is not a recordable tender or has not been implemented yet."
        )
      }
    }
  }

  // Starts at DO_NOTHING, so a tender type that is neither cash nor card on file ends with the
  // DoNothing result. After the result is set, OnTenderProcessed finishes the flow.
  internal fun onTenderReceived(event: OnTenderReceivedEvent) {
    var result = TenderCompleter.CompleteTenderResult.DO_NOTHING

    when (event.tender.tender_type) {
      TenderSettings.TenderType.CASH -> {
        result = completer.payCashTender(event.tenderedAmount)
      }
      TenderSettings.TenderType.CARD_ON_FILE -> {
        // The cast succeeds only for OnChargeCardOnFileEvent; any other event type with a
        // card-on-file tender would throw here.
        val confirmChargeCardOnFileEventtoken =
          (event as OnChargeCardOnFileEvent).instrumentToken
        val instrumentDetails =
          transaction.getInstrumentDetails(confirmChargeCardOnFileEventtoken)
        // Only a split-tender payment needs an instrument tender in edit before charging.
        if (transaction.hasSplitTenderBillPayment()) {
          createCardOnFileInstrumentTender()
          tenderInEdit.requireInstrumentTender().setInstrument(instrumentDetails)
        }
        result = completer.chargeCardOnFile(instrumentDetails)
      }
      else -> Unit
    }
    onCompleteTenderResult(result)
    onEvent(OnTenderProcessed)
    changeHudToaster.toastIfAvailable()
  }

  // The offline-limit answer throws, because it is treated as impossible for these tenders. Any
  // answer not listed maps to Paid.
  fun onCompleteTenderResult(completeTenderResult: TenderCompleter.CompleteTenderResult) {
    when (completeTenderResult) {
      TenderCompleter.CompleteTenderResult.SHOW_OFFLINE_MODE_TRANSACTION_LIMIT_REACHED_WARNING_DIALOG_SCREEN ->
        throw IllegalStateException("Cash/Other tenders should not be authorized.")
      TenderCompleter.CompleteTenderResult.START_BUYER_FLOW_AND_AUTHORIZE ->
        workflowResult = TenderPaymentResult.PaidNeedToAuthorize
      TenderCompleter.CompleteTenderResult.START_BUYER_FLOW ->
        workflowResult = TenderPaymentResult.Paid
      TenderCompleter.CompleteTenderResult.DO_NOTHING ->
        workflowResult = TenderPaymentResult.DoNothing
      TenderCompleter.CompleteTenderResult.SHOW_POS_APPLET ->
        workflowResult = TenderPaymentResult.ShowPosApplet
      else ->
        workflowResult = TenderPaymentResult.Paid
    }
  }

  // Nothing is sent unless isHodor is true. A split tender prompts with the smart card tender in
  // edit.
  private fun promptForPayment() {
    if (x2SellerScreenRunner.isHodor()) {
      if (transaction.hasSplitTenderBillPayment()) {
        x2SellerScreenRunner.promptForPayment(tenderInEdit.requireSmartCardTender())
      } else {
        x2SellerScreenRunner.promptForPayment()
      }
    }
  }

  // Requires a result. Completing currentScreenKey is what lets result emit. After tearDown, dip
  // and contactless results keep the readers and only destroy the payment handler, while every
  // other result turns readers off through the engine.
  private fun end() {
    if (workflowResult == null) {
      throw IllegalStateException("Must set result before ending.")
    }

    tutorialCore.post(
      if (transaction.cardOptionShouldBeEnabled()) "Leaving SelectMethodScreen, card amount in range"
      else "Leaving SelectMethodScreen",
      workflowResult
    )

    currentScreenKey.onCompleted()
    tearDown()

    when (workflowResult) {
      is TenderPaymentResult.ProcessSingleTenderEmvDip,
      is TenderPaymentResult.ProcessSplitTenderEmvDip,
      is TenderPaymentResult.ProcessContactless -> paymentEventHandler.destroy()
      else -> onReaderEvent(TURN_OFF)
    }
  }

  private fun tearDown() {
    // A buyer-side selection drops any tender left in edit.
    if (workflowResult == TenderPaymentResult.ShowBuyerPip && tenderInEdit.isEditingTender) {
      tenderInEdit.clearBaseTender()
    }
    // A solo quick-cash sale clears the change HUD; every other ending shows it if one is
    // available.
    if (workflowResult == TenderPaymentResult.QuickCashReceived) {
      changeHudToaster.clear()
    } else {
      changeHudToaster.toastIfAvailable()
    }
    // Completing these subjects ends any screen streams built on them. onWorkflowEnd completes
    // last to stop state.
    displayedAmountDue.onCompleted()
    nfcEnabled.onCompleted()
    confirmChargeCardOnFileScreenData.onCompleted()
    confirmCollectCashScreenData.onCompleted()
    x2Disposables.dispose()
    internetStateDisposable.dispose()
    buyerCheckoutEnabledDisposable.dispose()
    paymentEventSubscription.unsubscribe()
    touchEventSubscription.unsubscribe()
    onWorkflowEnd.onCompleted()
  }

  // Select-method screens and dialogs are all placed only on the CARD layer.
  private fun onlyCard(screen: Screen<*, *>): Map<PosLayering, Screen<*, *>> =
      PosLayering.partial(PosLayering.CARD to screen)

  // Each key selects the stream for one screen. Dialogs combine their own data subject with the
  // select screen data, and an unknown key throws.
  private fun createScreen(screenKey: Screen.Key<*, *>): Observable<Map<PosLayering, Screen<*, *>>> {
    checkoutInformationEventLogger.showScreen()

    return when {
      isPrimaryScreenKey(screenKey) ->
        selectMethodScreenData.map {
          onlyCard(Screen(createPrimaryKey(), it, selectMethodInput))
        }
      isSecondaryScreenKey(screenKey) ->
        selectMethodScreenData
          .doOnNext { tutorialCore.post("SelectMethodScreen selected a non-card option") }
          .map { selectMethodScreenData: ScreenData ->
            onlyCard(
              SelectMethod.createScreen(
                createSecondaryKey(),
                selectMethodScreenData,
                selectMethodInput
              )
            )
          }
      screenKey == ConfirmChargeCardOnFileDialog.KEY ->
        Observable.combineLatest(confirmChargeCardOnFileScreenData, selectMethodScreenData,
            ConfirmChargeCardOnFileScreenFunc(this))
      screenKey == SplitTenderWarningDialog.KEY ->
        selectMethodScreenData.map(SplitTenderWarningScreenFunc(this))
      screenKey == CancelSplitTenderTransactionDialog.KEY ->
        selectMethodScreenData.map(CancelSplitTenderScreenFunc(this))
      screenKey == ConfirmCollectCashDialog.KEY ->
        Observable.combineLatest(confirmCollectCashScreenData, selectMethodScreenData,
            ConfirmCollectCashScreenFunc(this))
      else -> throw IllegalArgumentException(String.format("Unknown key %s", screenKey))
    }

  }

  // The key depends on the tender number, so each split gets a distinct key; for example, one
  // captured tender gives key number 2.
  private fun createPrimaryKey(): Screen.Key<SelectMethod.ScreenData, SelectMethod.Event> {
    return primaryScreenKey(completedTenders.size + 1)
  }

  private fun createSecondaryKey(): Screen.Key<SelectMethod.ScreenData, SelectMethod.Event> {
    return secondaryScreenKey(completedTenders.size + 1)
  }

  // Builds the select screen with disabled input so it can show behind a dialog without reacting
  // to taps.
  internal fun selectMethodScreenForBackground(selectMethodData: ScreenData):
      Screen<ScreenData, SelectMethod.Event> {
    return SelectMethod.createScreen(
        if (showSecondaryMethods) SECONDARY else PRIMARY,
        selectMethodData,
        WorkflowInput.disabled()
    )
  }

  // During a split, any smart card tender is dropped and a cash tender for the rounded split
  // amount is set up. Outside a split, only the result is set.
  private fun payCashCustomSelected() {
    if (transaction.hasSplitTenderBillPayment()) {
      if (tenderInEdit.isSmartCardTender) {
        tenderInEdit.clearSmartCardTender()
      }
      // !! throws unless start ran with a split-tender bill payment.
      val amount: Money = SwedishRounding.apply(splitTenderAmount!!)
      tenderInEdit.editTender(tenderFactory.createCash(amount, amount))
    }
    workflowResult =
        TenderPaymentResult.PayCashCustomAmount
  }

  private fun updateSelectMethodScreen() {
    // The amount goes in first so the screen-data combineLatest can emit. Readers are then asked
    // to turn on before the list is shown.
    displayedAmountDue.onNext(tenderAmount)
    onReaderEvent(TURN_ON)

    if (showSecondaryMethods) {
      showSecondaryTenders()
    } else {
      showPrimaryTenders()
    }
  }

  // OFF then ON makes the readers reinitialise even if they were already ON.
  private fun reenableReaderPayments() {
    onReaderEvent(TURN_OFF)
    onReaderEvent(TURN_ON)
    showContactlessReenabledHud()
  }

  private fun disableReaderPayments() {
    // Cancels any in-progress payment and destroys the handler, the reverse of
    // enableReaderPayments.
    paymentEventHandler.cancelPaymentAndDestroy()
  }

  private fun enableReaderPayments() {
    // With the NFC field on, every contactless reader status callback recomputes nfcEnabled.
    // Without it, readers start with NFC off.
    if (shouldEnableNfcField()) {
      paymentEventHandler.initializeWithNfcFieldOn(object : NfcProcessor.NfcStatusDisplay {
        override fun contactlessReaderReadyForPayment(cardReaderId: CardReaderId) {
          updateNfcState()
        }

        override fun contactlessReaderTimedOut(cardReaderId: CardReaderId) {
          updateNfcState()
        }

        override fun contactlessReaderAdded(cardReaderId: CardReaderId) {
          updateNfcState()
        }

        override fun contactlessReaderRemoved(cardReaderId: CardReaderId) {
          updateNfcState()
        }
      })
    } else {
      paymentEventHandler.initializeWithoutNfc()
    }
  }

  private fun updateNfcState() {
    // isHodor takes priority and always gives AVAILABLE. Otherwise ready contactless readers give
    // AVAILABLE_WITHOUT_TAP when the field is off, AVAILABLE once a payment has started, and
    // TIMED_OUT in any other case. No ready readers gives DISABLED.
    when {
      x2SellerScreenRunner.isHodor() -> nfcEnabled.onNext(AVAILABLE)
      nfcProcessor.areContactlessReadersReadyForPayments() ->
        when {
          !shouldEnableNfcField() -> nfcEnabled.onNext(AVAILABLE_WITHOUT_TAP)
          cardReaderHubUtils.hasPaymentStartedOnContactlessReader() -> nfcEnabled.onNext(AVAILABLE)
          else -> nfcEnabled.onNext(TIMED_OUT)
        }
      else -> nfcEnabled.onNext(DISABLED)
    }
  }

  private fun splitTenderLabel(): TextData {
    // An existing split offers "edit split" or "split again" depending on editedSplit. Otherwise
    // the plain split label is used.
    val splitTenderText = when {
      transaction.hasSplitTenderBillPayment() ->
        if (editedSplit) {
          R.string.split_tender_edit_split
        } else {
          R.string.split_tender_again
        }
      else -> R.string.split_tender
    }

    // Tapping the label runs onSplitTender, the same path as the split event.
    return TextData(splitTenderText, null, null, SideEffect {
      onSplitTender()
    }, null)
  }

  private fun payGiftCardOnFile() {
    // Only a split-tender payment needs an instrument tender in edit.
    if (transaction.hasSplitTenderBillPayment()) {
      createCardOnFileInstrumentTender()
    }

    workflowResult = if (transaction.hasCustomer()) {
      TenderPaymentResult.PayGiftCardOnFileWithCurrentCustomer
    } else {
      TenderPaymentResult.PayGiftCard
    }
  }

  // The result is chosen from whether a customer is attached. An instrument tender is set up only
  // during a split.
  private fun setupPayCardOnFileResult(
  ) {
    workflowResult = if (transaction.hasCustomer()) {
      TenderPaymentResult.PayCardOnFileWithCurrentCustomer
    } else {
      TenderPaymentResult.SelectCustomerAndPayCardOnFile
    }

    if (!transaction.hasSplitTenderBillPayment()) {
      return
    }

    createCardOnFileInstrumentTender()
  }

  // Any tender in edit is cleared first. The new instrument tender takes splitTenderAmount, which
  // is null outside a split, and the customer contact when there is one.
  private fun createCardOnFileInstrumentTender() {
    if (tenderInEdit.isEditingTender) {
      tenderInEdit.clearBaseTender()
    }
    val builder = tenderFactory.createInstrument()
    builder.setAmount(splitTenderAmount)
    tenderInEdit.editTender(builder)
    if (transaction.hasCustomer()) {
      tenderInEdit.setContact(transaction.customerContact)
    }
  }

  private fun performAutoCapture() {
    // Only a bill with captured tenders is ended by auto-capture; otherwise the event is ignored.
    if (hasTendered()) {
      workflowResult = TenderPaymentResult.SplitTenderAutoCaptureVoid
      end()
    }
  }

  private fun getOtherTenderType(
    tender: TenderSettings.Tender
  ):
      OtherTenderType {
    // check throws IllegalStateException for non-legacy tenders. No match in the configured list
    // throws IllegalArgumentException.
    check(tender.tender_type == TenderSettingsManager.LEGACY_OTHER) {
      "Cannot return OtherTenderType for " + tender.tender_type
    }
    for (type in settings.paymentSettings.otherTenderOptions) {
      if (type.tender_type == tender.legacy_other_tender_type_id) {
        return type
      }
    }
    throw IllegalArgumentException(String.format(
        "Cannot return OtherTenderType for %s", tender.tender_type))
  }

  private fun hasTendered(): Boolean {
    // False when there is no bill payment at all.
    return transaction.hasBillPayment() && transaction.requireBillPayment().hasTendered()
  }

  // Requires tip-before-auth. shouldEnableNfcField requires its absence, so the contactless row
  // and the NFC field are never both on.
  private fun showContactlessRow(): Boolean {
    return preAuthTipRequiredAndTipEnabled() &&
        nfcProcessor.areContactlessReadersReadyForPayments() &&
        !buyerCheckoutEnabled
  }

  // The NFC field needs no tip-before-auth, a confirmed connection, no offline mode and no buyer
  // checkout. A null internet state fails this check.
  private fun shouldEnableNfcField() =
      !preAuthTipRequiredAndTipEnabled() && currentInternetState == InternetState.CONNECTED &&
          !offlineModeMonitor.isInOfflineMode && !buyerCheckoutEnabled

  private fun preAuthTipRequiredAndTipEnabled() =
      features.isEnabled(Features.Feature.COLLECT_TIP_BEFORE_AUTH_REQUIRED) && transaction.tipSettings.isEnabled

  private fun shouldCheckPaymentReadySmartReaderIsAvailable(): Boolean {
    return features.isEnabled(Features.Feature.SPE_FWUP_WITHOUT_MATCHING_TMS)
  }

  // True when the buffered pair went from false to true.
  private fun falseThenTrueFilter(values: List<Boolean>) =
      values.size >= 2 && !values[0] && values[1]

  private fun buyerSelectedPaymentMethod() {
    // Ends immediately; tearDown then drops any tender left in edit for this result.
    workflowResult = TenderPaymentResult.ShowBuyerPip
    end()
  }

  private fun branConnected() {
    // A false-to-true signal from the X2 stream ends the flow with DoNothing.
    workflowResult =
        TenderPaymentResult.DoNothing
    end()
  }

  // A new workflow object is created for each start, whether the start is fresh or from a
  // snapshot.
  class Starter @Inject constructor(
    private val workflowProvider: Provider<RealSelectMethodWorkflow>
  ) : SelectMethodScreenWorkflow.Starter {
    override fun start(
      startArgs: SelectMethodScreenWorkflow.StartArgs
    ): SelectMethodScreenWorkflow {
      return workflowProvider.get().also {
        it.start(startArgs)
      }
    }

    override fun start(snapshot: Snapshot): SelectMethodScreenWorkflow {
      return workflowProvider.get().also {
        it.startFromSnapshot(snapshot)
      }
    }

  }

  // Snapshots store ordinals of this enum, so its order must stay stable.
  enum class State {
    SELECT_METHOD,
    CONFIRMING_CHARGE_CARD_ON_FILE,
    CANCELLING_BILL,
    CANCELLING_BILL_CHECKING_PERMISSIONS,
    SPLIT_TENDER_WARNING,
    SHOWING_CASH_DIALOG,
    PROCESSING_TENDER,
    DONE
  }

  // Computed in updateNfcState and fed into the screen data and the prompt text.
  enum class NfcState {
    AVAILABLE,
    AVAILABLE_WITHOUT_TAP,
    DISABLED,
    TIMED_OUT
  }

  // Every engine start begins in UNINITIALIZED; ON is reachable from it and from OFF, and only ON
  // can turn OFF.
  enum class ReaderState {
    UNINITIALIZED, OFF, ON
  }

  enum class ReaderEvent {
    TURN_ON, TURN_OFF
  }
}
