/*
 * Drives the buyer-facing part of checkout for the life of one Mortar scope. On entry it
 * subscribes to touches, container history changes, auto-capture bus events, buyer workflow
 * results and receipt-helper requests, and on exit it clears them and ends fullscreen mode.
 * Screens chosen by BuyerWorkflow are applied through goTo or setHistory. Both first let
 * completeBuyerFlowForFastCheckout skip a receipt screen and finish the flow instead. Auto capture
 * is armed when a traversal into the buyer scope completes and disarmed whenever a new buyer
 * history arrives, so it acts on the history last stored in currentHistory. The receipt choice,
 * remembered SMS and email destinations and the ticket-name flag are mutable state shared by the
 * result handlers.
 */
package com.squareup.ui.buyer;

import androidx.core.util.Preconditions;

import com.squareup.api.ApiErrorResult;
import com.squareup.api.ApiTransactionController;
import com.squareup.api.ApiTransactionState;
import com.squareup.autocapture.AutoCaptureControl;
import com.squareup.autocapture.PerformAutoCapture;
import com.squareup.badbus.BadBus;
import com.squareup.buyer.language.BuyerLanguageScreen;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.checkoutflow.PaymentProcessingEventSink;
import com.squareup.checkoutflow.receipt.ReceiptResult;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.Flows;
import com.squareup.container.Histories;
import com.squareup.container.WorkflowTreeKey;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.invoicesappletapi.InvoicesAppletRunner;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.loyalty.LoyaltyEventPublisher;
import com.squareup.loyalty.MaybeLoyaltyEvent;
import com.squareup.notifications.AutoCaptureNotifier;
import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.pauses.PausesAndResumes;
import com.squareup.payment.AutoVoid;
import com.squareup.payment.BillPayment;
import com.squareup.payment.Payment;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.RequiresAuthorization;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseTender;
import com.squareup.payment.tender.InstrumentTender;
import com.squareup.payment.tender.MagStripeTender;
import com.squareup.payment.tender.SmartCardTender;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.print.payload.PaymentReceiptPayloadFactory;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.receipt.ReceiptSender;
import com.squareup.separatedprintouts.api.SeparatedPrintoutsInput;
import com.squareup.separatedprintouts.api.SeparatedPrintoutsLauncher;
import com.squareup.settings.server.Features;
import com.squareup.statusbar.event.StatusBarEventManager;
import com.squareup.tenderpayment.ChangeHudToaster;
import com.squareup.text.Emails;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.TouchEventMonitor;
import com.squareup.ui.buyer.auth.AuthSpinnerScreen;
import com.squareup.ui.buyer.auth.CardProcessingBootstrapScreen;
import com.squareup.ui.buyer.auth.EmvApprovedScreen;
import com.squareup.ui.buyer.crm.EmailCollectionScreen;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.emv.contactless.PayContactlessScreen;
import com.squareup.ui.buyer.emv.retry.RetryEmvTenderScreen;
import com.squareup.ui.buyer.invoice.InvoicePaidScreen;
import com.squareup.ui.buyer.loyalty.LoyaltyScreen;
import com.squareup.ui.buyer.loyalty.LoyaltyStatusSentDialog;
import com.squareup.ui.buyer.partialauth.PartialAuthWarningScreen;
import com.squareup.ui.buyer.receipt.ReceiptBootstrapScreen;
import com.squareup.ui.buyer.receipt.ReceiptResultHelper;
import com.squareup.ui.buyer.receiptlegacy.BuyerFlowReceiptManager;
import com.squareup.ui.buyer.receiptlegacy.ReceiptEmailAndLoyaltyHelper;
import com.squareup.ui.buyer.receiptlegacy.ReceiptScreenLegacy;
import com.squareup.ui.buyer.signature.SignScreen;
import com.squareup.ui.buyer.ticketname.BuyerOrderTicketNameScreen;
import com.squareup.ui.buyer.tip.TipScreen;
import com.squareup.ui.buyer.workflow.BuyerFlowWorkflowRunner;
import com.squareup.ui.buyer.workflow.BuyerWorkflowResult;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.PosContainers;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.util.Strings;

import dagger.Lazy;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.com.squareup.workflow.SoftInputMode;
import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.flow.History;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Runs the {@link BuyerWorkflow} to get the next buyerPath of screens. Manages the
 * auto capture timer if necessary.
 */
public class BuyerScopeRunner implements Scoped, PausesAndResumes {
  /**
   * Non-null only while auto capture is armed. enableAutoCapture returns early when it is set, so
   * there is at most one subscription, and disableAutoCapture unsubscribes and nulls it so the
   * next arm can subscribe again.
   */
  private Subscription autoCaptureSubscription;
  /**
   * RxJava 1 subscriptions made in onEnterScope and onReceiptSelectionMade. They are cleared on
   * scope exit and also in completeBuyerFlow and afterPaymentOrTenderDropped, so these listeners
   * stop before the flow leaves the buyer screens.
   */
  private final CompositeSubscription subs = new CompositeSubscription();
  /**
   * RxJava 2 counterpart of subs, cleared at the same points.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  private final AutoCaptureControl autoCaptureControl;
  private final AutoCaptureNotifier autoCaptureNotifier;
  private final AutoVoid autoVoid;
  private final Transaction transaction;
  private final BadBus badBus;
  private final PauseAndResumeRegistrar pauseAndResumeRegistrar;
  private final CheckoutInformationEventLogger checkoutInformationEventLogger;
  private final TouchEventMonitor touchEventMonitor;
  private final NfcProcessor nfcProcessor;
  private final BuyerWorkflow buyerWorkflow;
  private final PosContainer mainContainer;
  private final TenderStarter tenderStarter;
  private final ChangeHudToaster changeHudToaster;
  private final BuyerFacingScreensState buyerFacingScreensState;
  private final PermissionGatekeeper permissionGatekeeper;
  private final TenderInEdit tenderInEdit;
  private final ActiveCardReader activeCardReader;
  private final SoftInputPresenter softInput;
  private final CustomerManagementSettings customerManagementSettings;
  private final CardholderNameProcessor.NameFetchInfo nameFetchInfo;
  private final ApiTransactionController apiTransactionController;
  private final ApiTransactionState apiTransactionState;
  private final Flow flow;
  private final PasscodeEmployeeManagement passcodeEmployeeManagement;
  /**
   * RxJava 1 views of the loyalty publisher's three streams, each built once in the constructor
   * and returned as the same instance by its accessor.
   */
  private final Observable<MaybeLoyaltyEvent.LoyaltyEvent> loyaltyEvent;
  private final Observable<MaybeLoyaltyEvent> maybeLoyaltyEvent;
  private final Observable<Tender.LoyaltyDetails.ReasonForNoStars> missedLoyaltyReason;
  /**
   * When true, auto capture still runs but the auto-capture notification is not shown.
   */
  private final boolean isReaderSdk;
  private final InvoicesAppletRunner invoicesAppletRunner;
  private final Features features;
  private final BuyerFlowReceiptManager buyerFlowReceiptManager;
  private final StatusBarEventManager statusBarEventManager;
  private final BuyerFlowWorkflowRunner buyerFlowWorkflowRunner;
  private final TransactionMetrics transactionMetrics;
  private final DisplayNameProvider displayNameProvider;
  private final BuyerLocaleOverride buyerLocaleOverride;
  private final ReceiptEmailAndLoyaltyHelper emailAndLoyaltyScopeHelper;
  private final PhoneNumberHelper phoneNumbers;
  private final SeparatedPrintoutsLauncher separatedPrintoutsLauncher;
  private final Lazy<ReceiptResultHelper> receiptHelper;
  private final PaymentProcessingEventSink paymentProcessingEventSink;

  /** Indicates the last result the receipt screen returned */
  private ReceiptResult.ReceiptSelectionType receiptSelectionMade =
      ReceiptResult.ReceiptSelectionType.UNSET;

  /**
   * Taken from the scope key in onEnterScope and passed into every screen built here, so
   * navigation methods expect onEnterScope to have run first.
   */
  private BuyerScope buyerPath;
  /**
   * Latest history whose top screen is in the buyer scope, recorded from
   * mainContainer.nextHistory. Auto capture, goToFirstScreenAfterAuthSpinner, the
   * store-and-forward finish and cancel routing all read or rebuild it, and it stays null until
   * the first such history arrives.
   */
  private History currentHistory;
  /**
   * Sticky flag, true once the ticket-name screen has been on top during this scope. On exit it
   * re-enables cart renaming. After a drop it also cancels an in-progress reader payment and
   * resets name-fetch info.
   */
  private boolean displayedOrderTicketNameScreen;
  /**
   * Completing this subject ends fullscreen mode. It is completed on scope exit and before
   * separated printouts launch; once completed, a PublishSubject ignores further onComplete calls.
   */
  private PublishSubject<Unit> enterFullscreenModeUntil = PublishSubject.create();

  /**
   * When {@code true}, an automatic exit from the receipt screen is ignored because the buyer
   * flow is already navigating elsewhere.
   */
  private boolean ignoreReceiptAutomaticExit = false;

  /**
   * Filled by setDigitalDestination from the first receipt destination that passes validation, and
   * only while the stored value is blank.
   */
  private String validSmsNumber;
  private String validEmailAddress;
  private ReceiptSender receiptSender;

  /**
   * Stores the collaborators and adapts the three loyalty publisher streams to RxJava 1 with
   * LATEST backpressure, so a subscriber that lags receives only the newest item.
   */
  @Inject
  public BuyerScopeRunner(
      AutoCaptureControl autoCaptureControl,
      AutoCaptureNotifier autoCaptureNotifier,
      AutoVoid autoVoid,
      Transaction transaction,
      BadBus badBus,
      PauseAndResumeRegistrar pauseAndResumeRegistrar,
      CheckoutInformationEventLogger checkoutInformationEventLogger,
      TouchEventMonitor touchEventMonitor,
      NfcProcessor nfcProcessor,
      BuyerWorkflow buyerWorkflow,
      PosContainer mainContainer,
      TenderStarter tenderStarter,
      ChangeHudToaster changeHudToaster,
      BuyerFacingScreensState buyerFacingScreensState,
      PermissionGatekeeper permissionGatekeeper,
      TenderInEdit tenderInEdit,
      ActiveCardReader activeCardReader,
      SoftInputPresenter softInput,
      CustomerManagementSettings customerManagementSettings,
      CardholderNameProcessor.NameFetchInfo nameFetchInfo,
      ApiTransactionController apiTransactionController,
      ApiTransactionState apiTransactionState,
      Flow flow,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      LoyaltyEventPublisher loyaltyEventPublisher,
      boolean isReaderSdk,
      InvoicesAppletRunner invoicesAppletRunner,
      Features features,
      BuyerFlowReceiptManager buyerFlowReceiptManager,
      StatusBarEventManager statusBarEventManager,
      BuyerFlowWorkflowRunner buyerFlowWorkflowRunner,
      TransactionMetrics transactionMetrics,
      DisplayNameProvider displayNameProvider,
      BuyerLocaleOverride buyerLocaleOverride,
      ReceiptEmailAndLoyaltyHelper emailAndLoyaltyScopeHelper,
      PhoneNumberHelper phoneNumbers,
      SeparatedPrintoutsLauncher separatedPrintoutsLauncher,
      Lazy<ReceiptResultHelper> receiptHelper,
      ReceiptSender receiptSender,
      PaymentProcessingEventSink paymentProcessingEventSink) {
    this.autoCaptureControl = autoCaptureControl;
    this.autoCaptureNotifier = autoCaptureNotifier;
    this.autoVoid = autoVoid;
    this.transaction = transaction;
    this.badBus = badBus;
    this.pauseAndResumeRegistrar = pauseAndResumeRegistrar;
    this.checkoutInformationEventLogger = checkoutInformationEventLogger;
    this.touchEventMonitor = touchEventMonitor;
    this.nfcProcessor = nfcProcessor;
    this.buyerWorkflow = buyerWorkflow;
    this.mainContainer = mainContainer;
    this.tenderStarter = tenderStarter;
    this.changeHudToaster = changeHudToaster;
    this.buyerFacingScreensState = buyerFacingScreensState;
    this.permissionGatekeeper = permissionGatekeeper;
    this.tenderInEdit = tenderInEdit;
    this.activeCardReader = activeCardReader;
    this.softInput = softInput;
    this.customerManagementSettings = customerManagementSettings;
    this.nameFetchInfo = nameFetchInfo;
    this.apiTransactionController = apiTransactionController;
    this.apiTransactionState = apiTransactionState;
    this.flow = flow;
    this.passcodeEmployeeManagement = passcodeEmployeeManagement;
    this.loyaltyEvent = RxJavaInterop.toV1Observable(loyaltyEventPublisher.getLoyaltyEvent(),
        BackpressureStrategy.LATEST);
    this.maybeLoyaltyEvent = RxJavaInterop.toV1Observable(loyaltyEventPublisher.getMaybeLoyaltyEvent(),
        BackpressureStrategy.LATEST);
    this.missedLoyaltyReason = RxJavaInterop.toV1Observable(
        loyaltyEventPublisher.getMissedLoyaltyReason(), BackpressureStrategy.LATEST);
    this.isReaderSdk = isReaderSdk;
    this.invoicesAppletRunner = invoicesAppletRunner;
    this.features = features;
    this.buyerFlowReceiptManager = buyerFlowReceiptManager;
    this.statusBarEventManager = statusBarEventManager;
    this.buyerFlowWorkflowRunner = buyerFlowWorkflowRunner;
    this.transactionMetrics = transactionMetrics;
    this.displayNameProvider = displayNameProvider;
    this.buyerLocaleOverride = buyerLocaleOverride;
    this.emailAndLoyaltyScopeHelper = emailAndLoyaltyScopeHelper;
    this.phoneNumbers = phoneNumbers;
    this.separatedPrintoutsLauncher = separatedPrintoutsLauncher;
    this.receiptHelper = receiptHelper;
    this.receiptSender = receiptSender;
    this.paymentProcessingEventSink = paymentProcessingEventSink;
  }

  /**
   * Fed by onAutoCapture from the bus. Because a BehaviorSubject replays its latest value to each
   * new subscriber, re-arming auto capture immediately sees the last event that arrived.
   */
  private final BehaviorSubject<PerformAutoCapture> autoCaptureSubject = BehaviorSubject.create();
  /**
   * Drops an event when it is the same instance, by reference, as the previous one that passed.
   * For example: event A arrives while armed and triggers capture. A history change disarms, the
   * traversal completes and re-arms, and the subject replays A; lastEvent is already A, so nothing
   * fires. The lastEvent field lives in this one filter object, so it is shared by every
   * subscription made through performAutoCapture.
   */
  private final Observable<PerformAutoCapture> performAutoCapture =
      autoCaptureSubject.filter(new Func1<PerformAutoCapture, Boolean>() {
        private PerformAutoCapture lastEvent;

        @Override public Boolean call(PerformAutoCapture performAutoCapture) {
          if (lastEvent != performAutoCapture) {
            lastEvent = performAutoCapture;
            return true;
          }
          return false;
        }
      });

  /**
   * Sets up every listener for the scope. Some go into subs or disposables; the bus and
   * workflow-result subscriptions are tied to scope exit through MortarScopes instead, so they
   * survive the early clears in completeBuyerFlow and afterPaymentOrTenderDropped.
   */
  @Override public void onEnterScope(MortarScope scope) {
    // The scope key must be a BuyerScope; any other key makes this cast throw ClassCastException.
    buyerPath = (BuyerScope) ContainerTreeKey.get(scope);

    // Hands disableTimer a signal that completes when this scope exits.
    passcodeEmployeeManagement.disableTimer(MortarScopes.completeOnExit(scope));

    // Stay in fullscreen mode until enterFullscreenModeUntil completes.
    statusBarEventManager.enterFullscreenMode(enterFullscreenModeUntil.ignoreElements());

    // The change HUD is prepared only when a bill payment exists and already has a tender added.
    if (transaction.hasBillPayment()
        && transaction.asBillPayment().hasLastAddedTender()) {
      changeHudToaster.prepare(transaction.asBillPayment());
    }

    checkoutInformationEventLogger.startCheckoutIfHasNot();

    // Each touch restarts the quick auto-capture timer, if the payment needs authorization, and
    // logs a tap, so buyer activity resets the timer.
    subs.add(touchEventMonitor.observeTouchEvents()
        .subscribe(touchEvent -> {
          restartQuickTimer();

          checkoutInformationEventLogger.tap();
        }));

    // Handles each new history whose top is in the buyer scope. It records the history, disarms
    // auto capture until the traversal finishes, notes buyer-facing screens and checks that a
    // payment exists.
    disposables.add(mainContainer.nextHistory()
        .filter(history -> ((ContainerTreeKey) history.top()).isInScopeOf(BuyerScope.class))
        .subscribe(history -> {
          currentHistory = history;
          ContainerTreeKey newTop = currentHistory.top();
          // Disarmed here and re-armed by the topOfTraversalCompleting subscription below, so
          // capture does not run between a new history and the end of its traversal.
          disableAutoCapture();
          checkoutInformationEventLogger.showScreen();

          boolean isTipScreen = TipScreen.isTipScreen(newTop);

          // Screens annotated RequiresBuyerInteraction, plus tip screens, count as buyer-facing;
          // completeBuyerFlowForFastCheckout later asks whether any were shown.
          if (newTop.getClass().isAnnotationPresent(RequiresBuyerInteraction.class)
              || isTipScreen) {
            buyerFacingScreensState.buyerFacingScreenShown();
          }

          // A running buyer workflow showing its own WorkflowTreeKey screen may have no payment.
          // Any other screen outside PaymentExempt with a null payment throws
          // IllegalStateException.
          boolean isWorkflowInProgress =
              buyerFlowWorkflowRunner.isWorkflowRunning() && newTop instanceof WorkflowTreeKey;
          if (!newTop.isInScopeOf(PaymentExempt.class)
              && !isWorkflowInProgress
              && transaction.getPayment() == null) {
            throw new IllegalStateException(String.format(
                "Screen %s requires a payment (does not implement PaymentExempt).", newTop));
          }

          // The OR-assignment keeps the flag true after navigating away from the ticket-name
          // screen.
          displayedOrderTicketNameScreen |= newTop instanceof BuyerOrderTicketNameScreen;

          softInput.prepKeyboardForScreen(newTop, SoftInputMode.RESIZE);
        }));

    // Arms auto capture each time a traversal into the buyer scope completes; repeat calls while
    // already armed return early.
    disposables.add(mainContainer.topOfTraversalCompleting()
        .filter(historyAndDirection -> historyAndDirection.isInScopeOf(BuyerScope.class))
        .subscribe(historyAndDirection -> enableAutoCapture()));

    // Bus events feed autoCaptureSubject. This subscription is disposed only on scope exit, not by
    // subs or disposables.
    MortarScopes.disposeOnExit(scope, badBus.events(PerformAutoCapture.class)
        .subscribe(this::onAutoCapture));

    // Registers this runner for onResume and onPause callbacks while the scope lives.
    pauseAndResumeRegistrar.register(scope, this);

    // Start monitoring for Contactless Cards, when entering the BuyerFlow.
    nfcProcessor.continueMonitoring();

    // Workflow results are routed to handleWorkflowResult until the scope exits.
    MortarScopes.disposeOnExit(scope, buyerFlowWorkflowRunner.onResult()
        .subscribe(this::handleWorkflowResult));

    // Applies the buyer-chosen locale to the tender being edited if there is one, otherwise to the
    // bill's last added tender. With neither, the locale is not recorded on any tender.
    disposables.add(buyerLocaleOverride.localeOverrideFactory()
        .subscribe((LocaleOverrideFactory factory) -> {
          if (tenderInEdit.isEditingTender()) {
            tenderInEdit.requireBaseTender().setBuyerSelectedLocale(factory.getLocale());
          } else if (transaction.hasBillPayment() &&
              transaction.requireBillPayment().hasLastAddedTender()) {
            transaction.requireBillPayment().requireLastAddedTender().setBuyerSelectedLanguage(
                factory.getLocale());
          }
        }));

    // Loyalty navigation uses the last payment's receipt as it stands when the helper emits.
    subs.add(emailAndLoyaltyScopeHelper.onGoToLoyaltyScreen()
        .subscribe(loyaltyEvent -> {
          goToLoyaltyScreen(transaction.requireReceiptForLastPayment(), loyaltyEvent);
        }));

    subs.add(emailAndLoyaltyScopeHelper.onGoToEmailCollectionScreen()
        .subscribe(n -> goToEmailCollectionScreen()));

    subs.add(emailAndLoyaltyScopeHelper.onStartSeparatedPrintoutsWorkflow()
        .subscribe(this::startSeparatedPrintoutsWorkflow));

    // Mirrors the helper's finishing state into ignoreReceiptAutomaticExit, which
    // handleReceiptResult checks before acting on an automatic receipt exit.
    subs.add(emailAndLoyaltyScopeHelper.onIsFinishing()
        .subscribe(isFinishing -> ignoreReceiptAutomaticExit = isFinishing));
  }

  /**
   * Dispatches on the concrete result type. Any type not listed throws
   * UnsupportedOperationException, so each new BuyerWorkflowResult subtype needs a branch here.
   * For store-and-forward, the Enable subtype passes true and any other subtype passes false.
   */
  private void handleWorkflowResult(BuyerWorkflowResult buyerWorkflowResult) {
    if (buyerWorkflowResult instanceof BuyerWorkflowResult.SelectingLanguage) {
      showSelectBuyerLanguageScreen();
    } else if (buyerWorkflowResult instanceof BuyerWorkflowResult.StoreAndForwardQuickEnableResult) {
      finishStoreAndForwardQuickEnableScreen(
          (buyerWorkflowResult instanceof BuyerWorkflowResult.StoreAndForwardQuickEnableResult.Enable));
    } else if (buyerWorkflowResult instanceof BuyerWorkflowResult.CardProcessingResult) {
      handleCardProcessingResult((BuyerWorkflowResult.CardProcessingResult) buyerWorkflowResult);
    } else if (buyerWorkflowResult instanceof BuyerWorkflowResult.BuyerWorkflowTipResult) {
      handleTipResult(buyerWorkflowResult);
    } else if (buyerWorkflowResult instanceof BuyerWorkflowResult.EmoneyPaymentProcessingResult) {
      handleEmoneyPaymentProcessingResult(buyerWorkflowResult);
    } else if (buyerWorkflowResult instanceof BuyerWorkflowResult.BuyerWorkflowReceiptResult) {
      handleReceiptResult(buyerWorkflowResult);
    } else if (buyerWorkflowResult instanceof BuyerWorkflowResult.SeparatedPrintoutsFinished) {
      handleSeparatedPrintoutsFinished();
    } else {
      throw new UnsupportedOperationException(
          "This workflow result " + buyerWorkflowResult + " is not supported");
    }
  }

  /**
   * Only Canceled is handled, by going back one screen; every other card-processing result throws.
   */
  private void handleCardProcessingResult(BuyerWorkflowResult.CardProcessingResult result) {
    if (result instanceof BuyerWorkflowResult.CardProcessingResult.Canceled) {
      flow.goBack();
    } else {
      throw new UnsupportedOperationException(
          "This workflow result " + result + " is not supported");
    }
  }

  /**
   * TipEntered continues to auth, signature or capture through standAloneTipSelected. ExitTip asks
   * to confirm cancellation, marked as coming from the tip screen.
   */
  private void handleTipResult(BuyerWorkflowResult buyerWorkflowResult) {
    if (buyerWorkflowResult instanceof BuyerWorkflowResult.BuyerWorkflowTipResult.TipEntered) {
      standAloneTipSelected();
      return;
    } else if (buyerWorkflowResult instanceof BuyerWorkflowResult.BuyerWorkflowTipResult.ExitTip) {
      confirmCancelPayment(true);
      return;
    } else {
      throw new UnsupportedOperationException(
          "This tip result is not supported " + buyerWorkflowResult);
    }
  }

  /**
   * Success captures and heads for the receipt screen through goTo, which may complete the flow
   * instead. Abort drops the payment or tender as human-initiated with the emoney flag set, then
   * runs the shared post-drop routing.
   */
  private void handleEmoneyPaymentProcessingResult(BuyerWorkflowResult buyerWorkflowResult) {
    if (buyerWorkflowResult instanceof BuyerWorkflowResult.EmoneyPaymentProcessingResult.EmoneySuccess) {
      goTo(buyerWorkflow.doCaptureAndGetReceiptScreen(buyerPath, true));
    } else if (buyerWorkflowResult instanceof BuyerWorkflowResult.EmoneyPaymentProcessingResult.EmoneyAbort) {
      transaction.dropPaymentOrTender(true,
          CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED);
      afterPaymentOrTenderDropped(CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED);
    } else {
      throw new UnsupportedOperationException(
          "This emoney payment result is not supported " + buyerWorkflowResult);
    }
  }

  /**
   * The last payment's receipt is looked up before branching; only the update-customer and
   * add-card branches use it.
   */
  private void handleReceiptResult(BuyerWorkflowResult buyerWorkflowResult) {
    PaymentReceipt paymentReceipt = transaction.requireReceiptForLastPayment();
    if (buyerWorkflowResult instanceof BuyerWorkflowResult.BuyerWorkflowReceiptResult.ReceiptExited) {
      BuyerWorkflowResult.BuyerWorkflowReceiptResult.ReceiptExited exited =
          (BuyerWorkflowResult.BuyerWorkflowReceiptResult.ReceiptExited) buyerWorkflowResult;
      // A manual exit always proceeds. An automatic exit proceeds only while
      // ignoreReceiptAutomaticExit is false; for example, once the helper has asked for the
      // loyalty screen the flag is true, and a later ExitedAutomatically is dropped.
      if (exited instanceof BuyerWorkflowResult.BuyerWorkflowReceiptResult.ReceiptExited
          .ExitedManually || (
          exited instanceof BuyerWorkflowResult.BuyerWorkflowReceiptResult.ReceiptExited
              .ExitedAutomatically && !ignoreReceiptAutomaticExit)) {
        onReceiptExited(exited.getUniqueKey(),
            exited.getMaybeMissedOpportunity());
      }
    } else if (buyerWorkflowResult instanceof BuyerWorkflowResult.BuyerWorkflowReceiptResult.ReceiptSelectionMade) {
      BuyerWorkflowResult.BuyerWorkflowReceiptResult.ReceiptSelectionMade receiptSelectionMade =
          (BuyerWorkflowResult.BuyerWorkflowReceiptResult.ReceiptSelectionMade)
              buyerWorkflowResult;
      onReceiptSelectionMade(receiptSelectionMade.getReceiptSelection(), receiptSelectionMade.getUniqueKey());
    } else if (buyerWorkflowResult instanceof BuyerWorkflowResult.BuyerWorkflowReceiptResult.UpdateCustomerClicked) {
      // Navigation waits for the MANAGE_CUSTOMERS permission inside goToFirstCrmScreen. The
      // tentative end time is updated immediately, whatever the permission outcome.
      goToFirstCrmScreen(paymentReceipt);
      checkoutInformationEventLogger.updateTentativeEndTime();
    } else if (buyerWorkflowResult instanceof BuyerWorkflowResult.BuyerWorkflowReceiptResult.AddCardClicked) {
      goToFirstAddCardScreen(paymentReceipt);
    } else {
      throw new UnsupportedOperationException(
          "This receipt result is not supported " + buyerWorkflowResult);
    }
  }

  /**
   * Initializes the helper with the next screen and unique key before any other helper call. It
   * then records the choice, ends transaction metrics through the receipt helper, keeps a valid
   * digital destination, and asks the helper to route to loyalty or email collection. It also
   * starts separated printouts when the choice launches them.
   */
  private void onReceiptSelectionMade(ReceiptResult.ReceiptSelection receiptSelection,
      String uniqueKey) {
    emailAndLoyaltyScopeHelper.init(PosContainers.nextScreen(mainContainer), uniqueKey);

    // Any of these firing means we navigate elsewhere, so ignore the receipt screen's automatic
    // exit and stop the helper.
    subs.add(Observable.merge(
        emailAndLoyaltyScopeHelper.onGoToLoyaltyScreen().map(n -> Unit.INSTANCE),
        emailAndLoyaltyScopeHelper.onStartSeparatedPrintoutsWorkflow().map(n -> Unit.INSTANCE),
        emailAndLoyaltyScopeHelper.onShouldGoToEmailCollectionScreen().map(n -> Unit.INSTANCE))
        .subscribe(n -> {
          // The flag is set before terminate so that a later automatic receipt exit is ignored.
          // Each receipt selection adds one more merged subscription to subs, and all are cleared
          // together.
          ignoreReceiptAutomaticExit = true;
          emailAndLoyaltyScopeHelper.terminate();
        }));
    ReceiptResult.ReceiptSelectionType receiptSelectionType =
        receiptSelection.getReceiptSelectionType();

    // Stored so that onReceiptExited and startSeparatedPrintoutsOrCompleteBuyerFlow later act on
    // this choice.
    setReceiptSelectionMade(receiptSelectionType);

    // Complete here means the transaction has no pending payment, per isPaymentComplete.
    boolean transactionComplete = isPaymentComplete();
    receiptHelper.get().endTransaction(transactionComplete, uniqueKey);

    emailAndLoyaltyScopeHelper.receiptOptionSelected();

    // Stays null for non-digital choices. In that case setDigitalDestination does nothing and
    // isEmailMessage below is false, since instanceof on null yields false.
    ReceiptResult.ReceiptSelection.DigitalReceipt.DigitalDestination digitalDestination = null;
    if (receiptSelection instanceof ReceiptResult.ReceiptSelection.DigitalReceipt) {
      digitalDestination =
          ((ReceiptResult.ReceiptSelection.DigitalReceipt) receiptSelection).getDigitalDestination();
    }
    setDigitalDestination(digitalDestination);

    boolean isEmailMessage = digitalDestination
        instanceof ReceiptResult.ReceiptSelection.DigitalReceipt.DigitalDestination.EmailDestination;
    maybeGoToLoyaltyOrEmailCollectionScreen(isEmailMessage);

    // Separated printouts start here only for selection types the receipt manager reports will
    // launch them.
    if (buyerFlowReceiptManager.willSeparatedPrintoutsLaunchForReceiptSelection(
        receiptSelectionType)) {
      emailAndLoyaltyScopeHelper.maybeStartSeparatedPrintouts(receiptSelectionType);
    }

  }

  /**
   * Keeps the first valid value of each kind. An SMS destination is stored when no number is held
   * and PhoneNumberHelper accepts it; an email destination likewise when Emails.isValid accepts
   * it. For example, an email choice with a malformed address leaves validEmailAddress blank, so
   * hasValidEmailAddress stays false.
   */
  private void setDigitalDestination(
      ReceiptResult.ReceiptSelection.DigitalReceipt.DigitalDestination digitalDestination) {
    if (digitalDestination != null) {
      String destinationValue = digitalDestination.getDestinationValue();
      if (!hasValidSmsNumber()
          && digitalDestination
          instanceof ReceiptResult.ReceiptSelection.DigitalReceipt.DigitalDestination.SmsDestination
          && phoneNumbers.isValid(destinationValue)) {
        setValidSmsNumber(destinationValue);
      }
      if (!hasValidEmailAddress()
          && digitalDestination
          instanceof ReceiptResult.ReceiptSelection.DigitalReceipt.DigitalDestination.EmailDestination
          && Emails.isValid(destinationValue)) {
        setValidEmailAddress(destinationValue);
      }
    }
  }

  /**
   * Sets the helper's email flag, then asks it to route. hasEmail is true only for an email
   * destination.
   */
  private void maybeGoToLoyaltyOrEmailCollectionScreen(boolean hasEmail) {
    emailAndLoyaltyScopeHelper.setHasEmailAddress(hasEmail);
    emailAndLoyaltyScopeHelper.goToLoyaltyOrEmailCollection();
  }

  /**
   * If the stored selection launches separated printouts, that workflow starts and the flow
   * completes later in handleSeparatedPrintoutsFinished. Otherwise a possible missed opportunity
   * is queued, metrics end, the helper finishes with the receipt and the buyer flow completes.
   * With the selection still UNSET, the branch taken depends on what the receipt manager reports
   * for UNSET.
   */
  private void onReceiptExited(String uniqueKey, boolean maybeMissedOpportunity) {
    PaymentReceipt paymentReceipt = transaction.requireReceiptForLastPayment();
    ReceiptResultHelper helper = receiptHelper.get();

    ReceiptResult.ReceiptSelectionType receiptSelectionMade = getReceiptSelectionMade();

    if (buyerFlowReceiptManager.willSeparatedPrintoutsLaunchForReceiptSelection(receiptSelectionMade)) {
      SeparatedPrintoutsInput input =
          buyerFlowReceiptManager.getSeparatedPrintoutsStartArgsForReceiptSelection(receiptSelectionMade, uniqueKey);
      startSeparatedPrintoutsWorkflow(input);
    } else {
      if (maybeMissedOpportunity) {
        helper.checkAndEnqueueMissedOpportunity();
      }

      boolean transactionComplete = isPaymentComplete();

      helper.endTransaction(transactionComplete, uniqueKey);
      helper.finish(paymentReceipt);

      completeBuyerFlow(paymentReceipt.getPayment());
    }
  }

  /**
   * Completes the buyer flow for the last payment once separated printouts report they are done.
   */
  private void handleSeparatedPrintoutsFinished() {
    PaymentReceipt paymentReceipt = transaction.requireReceiptForLastPayment();
    completeBuyerFlow(paymentReceipt.getPayment());
  }

  /**
   * Returning to the foreground restarts the quick auto-capture timer, just as a touch does.
   */
  @Override public void onResume() {
    restartQuickTimer();
  }

  @Override public void onPause() {
  }

  /**
   * Scope-exit teardown. The bus and workflow-result subscriptions are disposed separately through
   * MortarScopes.
   */
  @Override public void onExitScope() {
    // Keep NFC monitoring only while a split tender is in progress.
    if (!transaction.hasSplitTenderBillPayment()) {
      nfcProcessor.stopMonitoringSoon();
    }

    subs.clear();
    disposables.clear();
    // Re-enables cart renaming if the ticket-name screen appeared during this scope.
    if (displayedOrderTicketNameScreen) {
      transaction.setCanRenameCart(true);
    }

    // Needed because autoCaptureSubscription is held in neither subs nor disposables, so clearing
    // them does not disarm it.
    disableAutoCapture();

    enterFullscreenModeUntil.onComplete();

    emailAndLoyaltyScopeHelper.terminate();
  }

  /**
   * Forwards bus events into the subject; repeats of the same instance are filtered out
   * downstream.
   */
  void onAutoCapture(PerformAutoCapture capture) {
    autoCaptureSubject.onNext(capture);
  }

  /**
   * Returns at once while already armed. When an event passes the filter, it dismisses any
   * permission prompt and then branches on the auth payment. A bill that can auto-capture is
   * captured by pushing the receipt screen onto currentHistory. Otherwise a void on timeout is
   * reported and the payment is dropped with the client-timeout reason.
   */
  private void enableAutoCapture() {
    if (autoCaptureSubscription != null) {
      return;
    }

    autoCaptureSubscription = performAutoCapture.subscribe(ignored -> {
      // Dismiss any pending permission prompt.
      permissionGatekeeper.dismiss(false, true);

      RequiresAuthorization authedBill = transaction.requireAuthPayment();
      if (authedBill.canAutoCapture()) {
        // Do not show the autocapture notification when running in Reader SDK.
        if (!isReaderSdk) {
          autoCaptureNotifier.show(authedBill.getTotal());
        }
        // Capture the auth'ed payment, and show the receipt screen.
        History.Builder historyBuilder = currentHistory.buildUpon();
        // Drop the cancel confirmation if it is showing.
        if (historyBuilder.peek() instanceof CancelNonEmvPaymentScreen) {
          historyBuilder.pop();
        }
        // Passes false to doCaptureAndGetReceiptScreen where the manual receipt paths pass true.
        // setHistory may then skip the receipt and complete the flow instead.
        historyBuilder.push(buyerWorkflow.doCaptureAndGetReceiptScreen(buyerPath, false));
        setHistory(historyBuilder.build(), Direction.FORWARD);
      } else {
        // mapReason later turns this timeout reason into
        // BUYER_FLOW_CANCELED_CLIENT_INITIATED_TIMEOUT for a pending API transaction.
        autoVoid.reportVoidOnTimeout(authedBill.getTotal());
        dropPayment(CancelBillRequest.CancelBillType.CANCEL_BILL_CLIENT_INITIATED_TIMEOUT);
      }
    });
  }

  /**
   * Does nothing when not armed. Nulling the field lets the next enableAutoCapture subscribe
   * again.
   */
  private void disableAutoCapture() {
    if (autoCaptureSubscription != null) {
      autoCaptureSubscription.unsubscribe();
      autoCaptureSubscription = null;
    }
  }

  public boolean shouldShowDisplayNamePerScreen() {
    return displayNameProvider.getShouldShowDisplayName();
  }

  public String getDisplayNameText() {
    return displayNameProvider.getDisplayNameText();
  }

  /**
   * Returns UNSET until a selection is recorded, and throws if the field was set to null through
   * setReceiptSelectionMade.
   */
  public ReceiptResult.ReceiptSelectionType getReceiptSelectionMade() {
    return Preconditions.checkNotNull(receiptSelectionMade);
  }

  /**
   * True once any type other than UNSET has been stored.
   */
  public boolean isReceiptSelectionMade() {
    return getReceiptSelectionMade() != ReceiptResult.ReceiptSelectionType.UNSET;
  }

  public void setReceiptSelectionMade(ReceiptResult.ReceiptSelectionType receiptSelectionMade) {
    this.receiptSelectionMade = receiptSelectionMade;
  }

  public boolean isPaymentComplete() {
    // No pending payment means the payment has completed.
    return !transaction.hasPayment();
  }

  /**
   * A PAPER selection launches printouts with paper when they are configured for paper receipts.
   * Failing that, printouts configured without a paper receipt launch. Otherwise metrics end when
   * no payment is pending, and the flow completes. Example: a PAPER selection where only the
   * no-paper launch is configured falls through to the second branch.
   */
  public void startSeparatedPrintoutsOrCompleteBuyerFlow() {
    Payment payment = transaction.requireReceiptForLastPayment().getPayment();
    SeparatedPrintoutsInput input;
    String orderDisplayName = transaction.requireReceiptForLastPayment().getOrderDisplayName();
    String uniqueKey = transaction.getUniqueKey();
    if (getReceiptSelectionMade() == ReceiptResult.ReceiptSelectionType.PAPER
        && buyerFlowReceiptManager.willSeparatedPrintoutsLaunchWithPaperReceipt()) {
      input = SeparatedPrintoutsInput.withPaperReceipt(orderDisplayName, uniqueKey);
      startSeparatedPrintoutsWorkflow(input);
    } else if (buyerFlowReceiptManager.willSeparatedPrintoutsLaunchWithNoPaperReceipt()) {
      input = SeparatedPrintoutsInput.noPaperReceipt(orderDisplayName, uniqueKey);
      startSeparatedPrintoutsWorkflow(input);
    } else {
      if (isPaymentComplete()) {
        transactionMetrics.endTransaction(uniqueKey);
      }
      completeBuyerFlow(payment);
    }
  }

  public void goToFirstScreenAfterTicketName() {
    goTo(buyerWorkflow.getFirstScreenAfterTicketName(buyerPath));
  }

  /**
   * Navigation happens only in success(), after MANAGE_CUSTOMERS access is granted; this code
   * navigates nowhere otherwise.
   */
  public void goToFirstCrmScreen(PaymentReceipt receipt) {
    permissionGatekeeper.runWhenAccessGranted(Permission.MANAGE_CUSTOMERS,
        new PermissionGatekeeper.When() {
          @Override public void success() {
            goTo(CrmScope.firstPostTransactionCrmScreen(buyerPath, receipt));
          }
        });
  }

  /**
   * Gated on CARD_ON_FILE. A payment that is not a BillPayment is passed along with a null bill.
   */
  public void goToFirstAddCardScreen(PaymentReceipt receipt) {
    permissionGatekeeper.runWhenAccessGranted(Permission.CARD_ON_FILE,
        new PermissionGatekeeper.When() {
          @Override public void success() {
            Payment payment = receipt.getPayment();
            BillPayment billPayment =
                payment instanceof BillPayment ? (BillPayment) payment : null;
            goTo(CrmScope.firstPostTransactionAddCardScreen(buyerPath, payment, billPayment));
          }
        });
  }

  /**
   * Goes to the next screen after {@link EmvApprovedScreen} or
   * {@link com.squareup.ui.buyer.auth.AuthSpinnerScreen}.
   *
   * @return true if the Runner navigated to the next screen,
   * false if we should stay on {@link com.squareup.ui.buyer.auth.AuthSpinnerScreen}.
   */
  public boolean goToFirstScreenAfterAuthSpinner() {
    if (currentHistory.top() instanceof EmvApprovedScreen) {
      goTo(buyerWorkflow.getFirstScreenAfterAuthApproved(buyerPath));
      return true;
    } else if (currentHistory.top() instanceof AuthSpinnerScreen) {
      // If the workflow still wants the spinner, the history stays as is and false is returned.
      // Otherwise the last AuthSpinnerScreen in the history is replaced with the chosen screen and
      // the flow moves forward.
      ContainerTreeKey firstScreen = buyerWorkflow.getFirstPostAuthMagStripeScreen(buyerPath);
      if (firstScreen instanceof AuthSpinnerScreen) {
        return false;
      }

      History.Builder builder = popLastScreen(AuthSpinnerScreen.class);
      builder.push(firstScreen);
      setHistory(builder.build(), Direction.FORWARD);
      return true;
    } else {
      // Any other top screen is treated as a programming error and raises AssertionError.
      throw new AssertionError(String.format(
          "Unexpected screen. Found %s but needed EmvApprovedScreen or AuthSpinnerScreen",
          currentHistory.top().getClass().getName()));
    }
  }

  public void showReceiptScreen() {
    goTo(buyerWorkflow.doCaptureAndGetReceiptScreen(buyerPath, true));
  }

  /**
   * Uses flow.set directly, so the fast-checkout check in goTo does not apply.
   */
  public void showSelectBuyerLanguageScreen() {
    flow.set(new BuyerLanguageScreen());
  }

  /**
   * Clears the scope subscriptions before leaving. An incomplete payment in a split-tender bill
   * returns to split tender, an invoice payment reports success to the invoices applet, and
   * anything else reports completion and runs normalBuyerFlowCompleted. paymentCompleted is sent
   * only in those last two cases.
   */
  public void completeBuyerFlow(Payment payment) {
    if (customerManagementSettings.isAddCustomerToSaleEnabled()) {
      payment.enqueueAttachContactTask();
    }
    subs.clear();
    disposables.clear();

    if (!payment.isComplete() && transaction.hasSplitTenderBillPayment()) {
      tenderStarter.goToSplitTender();
    } else if (payment.getOrder().hasInvoice()) {
      paymentProcessingEventSink.paymentCompleted();
      invoicesAppletRunner.invoicePaymentSucceeded();
    } else {
      paymentProcessingEventSink.paymentCompleted();
      normalBuyerFlowCompleted();
    }
  }

  /**
   * With a payment, shows the non-EMV cancel confirmation. With none there is nothing to drop, so
   * the post-drop routing runs directly as human-initiated.
   */
  public void confirmCancelPayment(boolean fromTip) {
    if (transaction.hasPayment()) {
      goTo(new CancelNonEmvPaymentScreen(buyerPath, fromTip));
    } else {
      afterPaymentOrTenderDropped(CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED);
    }
  }

  public void dropPayment(CancelBillRequest.CancelBillType cancelReason) {
    transaction.dropPayment(cancelReason);
    afterPaymentOrTenderDropped(cancelReason);
  }

  /**
   * Drops the payment, then unsets the active card reader on {@link ActiveCardReader} if there
   * is one.
   */
  public void dropPaymentAndUnsetCardReader(CancelBillRequest.CancelBillType cancelReason) {
    dropPayment(cancelReason);

    CardReaderId activeReaderID = activeCardReader.getActiveCardReaderId();
    if (activeReaderID != null) {
      activeCardReader.unsetActiveCardReader(activeReaderID);
    }
  }

  /**
   * Maps a cancel reason to the error reported to a pending API transaction. Any type not listed
   * falls to the default and becomes BUYER_FLOW_CANCELED_UNEXPECTED.
   */
  private ApiErrorResult mapReason(CancelBillRequest.CancelBillType reason) {
    switch (reason) {
      case CANCEL_BILL_HUMAN_INITIATED:
        return ApiErrorResult.BUYER_FLOW_CANCELED_HUMAN_INITIATED;
      case CANCEL_BILL_CLIENT_INITIATED_TIMEOUT:
        return ApiErrorResult.BUYER_FLOW_CANCELED_CLIENT_INITIATED_TIMEOUT;
      case CANCEL_BILL_CLIENT_INITIATED_APP_TERMINATION:
        return ApiErrorResult.BUYER_FLOW_CANCELED_CLIENT_INITIATED_APP_TERMINATION;
      case CANCEL_BILL_READER_INITIATED:
        return ApiErrorResult.BUYER_FLOW_CANCELED_READER_INITIATED;
      default:
        return ApiErrorResult.BUYER_FLOW_CANCELED_UNEXPECTED;
    }
  }

  /**
   * Always human-initiated, with the caller's emoney flag passed through to the transaction.
   */
  public void dropPaymentOrTender(boolean wasTakingEmoneyPayment) {
    transaction.dropPaymentOrTender(wasTakingEmoneyPayment,
        CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED);
    afterPaymentOrTenderDropped(CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED);
  }

  /**
   * The result of this workflow returns through handleWorkflowResult into
   * finishStoreAndForwardQuickEnableScreen.
   */
  public void goToStoreAndForward() {
    buyerFlowWorkflowRunner.start(BuyerScopeInput.RunningStoreAndForwardQuickEnable.INSTANCE);
  }

  /**
   * With a smart-card tender, the payment is dropped and the reader unset whatever the choice.
   * Otherwise workflow and retry-EMV screens are popped off the top; enabling pushes the auth
   * screen and moves forward, while declining goes backward to whatever remains.
   */
  private void finishStoreAndForwardQuickEnableScreen(boolean enabled) {
    if (hasEmvPayment()) {
      dropPaymentAndUnsetCardReader(CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED);
    } else {
      History.Builder historyBuilder = Histories.popWhile(currentHistory.buildUpon(),
          WorkflowTreeKey.class,
          RetryEmvTenderScreen.class
      );
      Direction direction = Direction.BACKWARD;

      if (enabled) {
        historyBuilder.push(getAuthSpinnerScreen());
        direction = Direction.FORWARD;
      }

      setHistory(historyBuilder.build(), direction);
    }
  }

  /**
   * True only when the bill's last added tender is a SmartCardTender.
   */
  private boolean hasEmvPayment() {
    return transaction.hasBillPayment()
        && transaction.requireBillPayment().hasLastAddedTender()
        && transaction.requireBillPayment().requireLastAddedTender()
        instanceof SmartCardTender;
  }

  public void finishPartialAuthWarningScreen() {
    // No going back
    Flows.goFromTo(flow, PartialAuthWarningScreen.class,
        buyerWorkflow.getPostPartialAuthWarningScreen(buyerPath));
  }

  /**
   * Picks the next screen after a tip by tender kind. Mag-stripe and instrument tenders are
   * promoted onto the bill, then go to the auth screen if auth must run on them, or else to the
   * first post-auth screen. Smart cards start contactless or contact EMV auth. With no tender in
   * edit, the payment goes to signature or to capture. All of these use flow.set, so none pass the
   * fast-checkout check.
   */
  private void standAloneTipSelected() {
    ContainerTreeKey firstPostTipScreen;
    if (tenderInEdit.isMagStripeTender()) {
      MagStripeTender magStripeTender = transaction.requireBillPayment().promoteMagStripeCardTender();
      firstPostTipScreen = transaction.requireBillPayment().shouldCallAuthOnTender(magStripeTender)
          ? getAuthSpinnerScreen() : buyerWorkflow.getFirstPostAuthScreen(buyerPath);
      flow.set(firstPostTipScreen);
    } else if (tenderInEdit.isSmartCardTender()) {
      if (tenderInEdit.requireSmartCardTender().isContactless()) {
        flow.set(new PayContactlessScreen(buyerPath));
      } else {
        flow.set(buyerWorkflow.getFirstScreenToStartEmvAuth(buyerPath));
      }
    } else if (tenderInEdit.isInstrumentTender()) {
      InstrumentTender instrumentTender = transaction.requireBillPayment().promoteInstrumentTender();
      firstPostTipScreen = transaction.requireBillPayment().shouldCallAuthOnTender(instrumentTender)
          ? getAuthSpinnerScreen() : buyerWorkflow.getFirstPostAuthScreen(buyerPath);
      flow.set(firstPostTipScreen);
    } else {
      // Reaching this branch with a tender of another kind still in edit fails the state check.
      com.squareup.util.Preconditions.checkState(!tenderInEdit.isEditingTender(),
          "Expected a pre-auth tip screen, where no tender should be in edit.");
      if (transaction.requireSignedPayment().askForSignature()) {
        flow.set(SignScreen.getSignScreen(buyerPath, features));
      } else {
        flow.set(buyerWorkflow.doCaptureAndGetReceiptScreen(buyerPath, true));
      }
    }
  }

  /**
   * Replaces {@link PayContactlessScreen} with the first screen that starts EMV auth.
   */
  public void contactlessPaymentStartedAfterPreAuthTip() {
    Flows.goFromTo(flow, PayContactlessScreen.class,
        buyerWorkflow.getFirstScreenToStartEmvAuth(buyerPath));
  }

  /**
   * Both coupon paths go through goTo, so a receipt screen returned by the workflow may be skipped
   * for fast checkout.
   */
  public void finishCouponScreen() {
    goTo(buyerWorkflow.doFinishCouponScreen(buyerPath));
  }

  public void claimCoupon(Coupon coupon) {
    goTo(buyerWorkflow.doClaimCoupon(buyerPath, coupon, false));
  }

  /**
   * Asserts that no card remains. When no payment is left, it also runs the no-payment, fee and
   * discount checks. In transaction-lock mode it then clears the employee, unless a split tender
   * with at least one tender is under way. An API transaction controller that handles completion
   * takes over; otherwise the main container's history is reset.
   */
  private void normalBuyerFlowCompleted() {
    transaction.assertNoCard();
    Payment payment = transaction.getPayment();
    if (payment == null) {
      transaction.assertNoPayment();
      transaction.checkFees();
      transaction.checkDiscounts();
    } else if (payment.isComplete()) {
      throw new IllegalStateException("Unexpected completed payment after buyer flow completed.");
    }

    if (passcodeEmployeeManagement.isTransactionLockModeEnabled()
        && !transaction.hasSplitTenderBillPaymentWithAtLeastOneTender()) {
      passcodeEmployeeManagement.clearCurrentEmployee();
    }

    if (!apiTransactionController.handleBuyerFlowCompleted()) {
      mainContainer.resetHistory();
    }
  }

  /**
   * Shared tail of every drop or cancel path. If the ticket-name screen was shown, it cancels a
   * reader payment still in progress and re-enables renaming. After clearing subscriptions it
   * routes the drop: split tender, when the API state supports it, goes back to split tender. An
   * invoice payment resets the transaction and notifies the invoices applet. Otherwise a pending
   * API transaction receives the mapped error, and if none handles it, history is reset.
   */
  private void afterPaymentOrTenderDropped(CancelBillRequest.CancelBillType reason) {
    if (displayedOrderTicketNameScreen) {
      // Cancel any reader payment still in progress.
      if (activeCardReader.hasActiveCardReader()) {
        CardReader activeCardReader = this.activeCardReader.getActiveCardReader();
        if (activeCardReader != null && activeCardReader.getCardReaderInfo().isInPayment()) {
          activeCardReader.cancelPayment();
        }
      }
      transaction.setCanRenameCart(true);
      nameFetchInfo.reset();
    }

    subs.clear();
    disposables.clear();
    if (apiTransactionState.splitTenderSupported() && transaction.hasSplitTenderBillPayment()) {
      paymentProcessingEventSink.paymentCanceled(reason);
      tenderStarter.goToSplitTender();
    } else if (transaction.isTakingPaymentFromInvoice()) {
      String invoiceId = transaction.requireInvoiceId();
      transaction.reset();
      paymentProcessingEventSink.paymentCanceled(reason);
      invoicesAppletRunner.invoicePaymentCanceled(invoiceId);
    } else {
      // Reads currentHistory, so this branch expects at least one buyer-scope history to have been
      // recorded.
      ContainerTreeKey currentTopScreen = (ContainerTreeKey) currentHistory.top();

      if (!apiTransactionController.handleApiTransactionCanceled(currentTopScreen, mapReason(reason))) {
        paymentProcessingEventSink.paymentCanceled(reason);
        mainContainer.resetHistory();
      }
    }
  }

  /**
   * Exiting is handled as a cancel that does not come from the tip screen.
   */
  public void exit() {
    confirmCancelPayment(false);
  }

  /**
   * Called before navigating to a new screen. If it is a receipt screen that should be skipped,
   * completes the buyer flow instead.
   *
   * @return true when {@link #completeBuyerFlow(Payment)} was called.
   */
  boolean completeBuyerFlowForFastCheckout(ContainerTreeKey newScreen) {
    boolean isReceiptScreen = newScreen instanceof ReceiptScreenLegacy
        || newScreen instanceof ReceiptBootstrapScreen;
    // Only legacy and bootstrap receipt screens qualify; an InvoicePaidScreen is excluded even
    // when it is also one of those types.
    if (!isReceiptScreen || newScreen instanceof InvoicePaidScreen) {
      return false;
    }

    // Whether to skip depends on whether any buyer-facing screen was shown in this flow, as
    // tracked by buyerFacingScreensState.
    boolean shouldSkipReceiptScreen =
        buyerFlowReceiptManager.shouldSkipReceiptScreen(
            buyerFacingScreensState.isAnyBuyerFacingScreenShown());

    if (shouldSkipReceiptScreen) {
      PaymentReceipt receipt = transaction.requireReceiptForLastPayment();
      // Auto-printing is started and its result is not observed.
      buyerFlowReceiptManager.maybeAutoPrintReceipt(receipt).subscribe();

      // Even when skipping is allowed, a printing tender without paper signature and tip keeps the
      // receipt screen unless the transaction skips receipts.
      boolean showReceiptScreenForContactless = showReceiptScreenForContactlessPayment(receipt);

      if (showReceiptScreenForContactless) {
        // Show the receipt screen for this contactless payment instead of skipping it.
        return false;
      }

      // Checkout logging finishes only for a complete payment. The remaining-balance toast is
      // prepared whenever the receipt supplies text for it.
      if (receipt.getPayment().isComplete()) {
        checkoutInformationEventLogger.setEmailOnFile(receipt.hasDefaultEmail());
        Payment payment = receipt.getPayment();
        CheckoutInformationEvent.TenderType tenderType =
            payment.getTenderTypeForLogging();
        String billId = payment.getBillId().server_id;
        checkoutInformationEventLogger.finishCheckout(tenderType, billId, true);
      }

      String remainingBalanceText = receipt.getRemainingBalanceTextForHud();
      if (remainingBalanceText != null) {
        changeHudToaster.prepareRemainingBalanceToast(remainingBalanceText);
      }

      completeBuyerFlow(receipt.getPayment());
      return true;
    }

    return false;
  }

  /**
   * Workflow navigation funnels through here, so a receipt screen may be replaced by completing
   * the flow; callers of flow.set bypass this check.
   */
  private void goTo(ContainerTreeKey newScreen) {
    if (!completeBuyerFlowForFastCheckout(newScreen)) {
      flow.set(newScreen);
    }
  }

  /**
   * Copies currentHistory with the last screen of the given class removed, as defined by
   * Histories.popLastScreen.
   */
  private <T extends ContainerTreeKey> History.Builder popLastScreen(final Class<T> klass) {
    return Histories.popLastScreen(currentHistory.buildUpon(), klass);
  }

  /**
   * A null from asAuthPayment leaves the timer untouched, so only payments needing authorization
   * are timed.
   */
  private void restartQuickTimer() {
    RequiresAuthorization requiresAuthorization = transaction.asAuthPayment();
    if (requiresAuthorization != null) {
      autoCaptureControl.restartQuickTimer(requiresAuthorization);
    }
  }

  /**
   * History-based counterpart to goTo that applies the fast-checkout check to the new top screen.
   */
  private void setHistory(History history, Direction direction) {
    if (!completeBuyerFlowForFastCheckout(history.top())) {
      flow.setHistory(history, direction);
    }
  }

  /**
   * True when the tender for printing does not support paper signature and tip, and the
   * receipt is not skipped.
   */
  private boolean showReceiptScreenForContactlessPayment(PaymentReceipt receipt) {
    BaseTender tender = PaymentReceiptPayloadFactory.getTenderForPrinting(receipt);
    // A null printing tender yields false, so the receipt skip goes ahead.
    return tender != null && !tender.supportsPaperSigAndTip()
        && !transaction.shouldSkipReceipt();
  }

  /**
   * Returns the same adapted instance on every call.
   */
  public Observable<MaybeLoyaltyEvent.LoyaltyEvent> loyaltyEvent() {
    return loyaltyEvent;
  }

  public Observable<MaybeLoyaltyEvent> maybeLoyaltyEvent() {
    return maybeLoyaltyEvent;
  }

  public Observable<Tender.LoyaltyDetails.ReasonForNoStars> missedLoyaltyReason() {
    return missedLoyaltyReason;
  }

  /**
   * Fails the state check when the event's tender pair does not match the receipt's, before any
   * navigation.
   */
  public void goToLoyaltyScreen(PaymentReceipt paymentReceipt,
      MaybeLoyaltyEvent.LoyaltyEvent loyaltyEvent) {
    com.squareup.util.Preconditions.checkState(loyaltyEvent.matchesOtherTenderIdPair(
        paymentReceipt.getTenderIdPair()), "Receipt and LoyaltyEvent Tender do not match.");
    flow.set(new LoyaltyScreen(buyerPath, loyaltyEvent));
  }

  /**
   * Uses Strings.isBlank, so a value that is set but blank reads as absent.
   */
  public boolean hasValidSmsNumber() {
    return !Strings.isBlank(validSmsNumber);
  }

  public void setValidSmsNumber(String smsNumber) {
    validSmsNumber = smsNumber;
  }

  public String getValidSmsNumber() {
    return validSmsNumber;
  }

  public boolean hasValidEmailAddress() {
    return !Strings.isBlank(validEmailAddress);
  }

  public void setValidEmailAddress(String emailAddress) {
    validEmailAddress = emailAddress;
  }

  public String getValidEmailAddress() {
    return validEmailAddress;
  }

  public void goToEmailCollectionScreen() {
    flow.set(new EmailCollectionScreen(buyerPath));
  }

  public void gotoAuthSpinnerScreen() {
    flow.set(getAuthSpinnerScreen());
  }

  public void startSeparatedPrintoutsWorkflow(SeparatedPrintoutsInput input) {
    // End fullscreen mode before launching separated printouts.
    enterFullscreenModeUntil.onComplete();

    separatedPrintoutsLauncher.launchViaBootstrapScreen(buyerPath, input);
  }

  public void showLoyaltyStatusDialog() {
    goTo(new LoyaltyStatusSentDialog(buyerPath));
  }

  /**
   * USE_AUTH_WORKFLOW selects the workflow-based bootstrap screen over the legacy spinner.
   * goToFirstScreenAfterAuthSpinner recognises only AuthSpinnerScreen and EmvApprovedScreen on
   * top.
   */
  private ContainerTreeKey getAuthSpinnerScreen() {
    if (features.isEnabled(Features.Feature.USE_AUTH_WORKFLOW)) {
      return new CardProcessingBootstrapScreen(buyerPath);
    } else {
      return new AuthSpinnerScreen(buyerPath);
    }
  }
}
