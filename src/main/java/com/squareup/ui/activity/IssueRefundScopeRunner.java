/*
 * Runs the refund flow for one past bill inside a Mortar scope. On entry it either restores refund
 * data handed back for an exchange or fetches the residual bill and builds fresh RefundData, then
 * shows the itemization screen. Coordinator callbacks each take the current RefundData from a
 * BehaviorRelay and push back a modified copy, and screens observe those relays on the main
 * thread. Pressing refund sends tenders that need card authorization through a contactless
 * card-presence step whose reader result re-enters the same method before the IssueRefunds request
 * is sent. A successful refund updates the bill, runs cash drawer work and may send a restock
 * request before the done screen. PIN, EMV, secure touch and gift card swipe events are relayed
 * here as well.
 */
package com.squareup.ui.activity;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.activity.refund.CardPresentRefundScreenData;
import com.squareup.activity.refund.IssueRefundCoordinator;
import com.squareup.activity.refund.RefundCancelAfterErrorEvent;
import com.squareup.activity.refund.RefundCancelEvent;
import com.squareup.activity.refund.RefundCardPresenceCoordinator;
import com.squareup.activity.refund.RefundCashDrawerShiftHelper;
import com.squareup.activity.refund.RefundChooseRefundEvent;
import com.squareup.activity.refund.RefundChooseTenderAndReasonEvent;
import com.squareup.activity.refund.RefundData;
import com.squareup.activity.refund.RefundDoneCoordinator;
import com.squareup.activity.refund.RefundDoneEvent;
import com.squareup.activity.refund.RefundErrorCoordinator;
import com.squareup.activity.refund.RefundEvent;
import com.squareup.activity.refund.RefundItemizationCoordinator;
import com.squareup.activity.refund.RefundMode;
import com.squareup.activity.refund.RefundProcessingEvent;
import com.squareup.activity.refund.RefundReasonEvent;
import com.squareup.activity.refund.RefundRetryEvent;
import com.squareup.activity.refund.RefundSelectedTendersEvent;
import com.squareup.activity.refund.RestockOnItemizedRefundCoordinator;
import com.squareup.activity.refund.TenderDetails;
import com.squareup.analytics.Analytics;
import com.squareup.badbus.BadBus;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.cardreader.CardInfo;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderHubUtils.ConnectedReaderCapabilities;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.EmvApplication;
import com.squareup.cardreader.EmvListener;
import com.squareup.cardreader.PinRequestData;
import com.squareup.cardreader.PinRequestListener;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.cashdrawer.CashDrawerTracker;
import com.squareup.cashmanagement.CashDrawerShiftManagerForPayments;
import com.squareup.cogs.Cogs;
import com.squareup.container.Flows;
import com.squareup.container.WorkflowTreeKey;
import com.squareup.giftcard.GiftCards;
import com.squareup.glyph.GlyphTypeface.Glyph;
import com.squareup.log.inventory.InventoryStockActionEvent;
import com.squareup.log.itemizedrefund.ItemizedRefundActionEvent;
import com.squareup.logging.RemoteLog;
import com.squareup.payment.Transaction;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.protos.client.BatchAdjustVariationInventoryRequest;
import com.squareup.protos.client.CreatorDetails;
import com.squareup.protos.client.InventoryAdjustment;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.GetResidualBillResponse;
import com.squareup.protos.client.bills.IssueRefundsRequest;
import com.squareup.protos.client.bills.IssueRefundsResponse;
import com.squareup.protos.client.bills.Refund;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.receiving.FailureMessage;
import com.squareup.receiving.FailureMessageFactory;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.register.widgets.EditTextDialogFactory;
import com.squareup.sdk.reader.api.R;
import com.squareup.securetouch.CurrentSecureTouchMode;
import com.squareup.securetouch.SecureTouchApplicationEvent;
import com.squareup.securetouch.SecureTouchFeature;
import com.squareup.securetouch.SecureTouchPinRequestData;
import com.squareup.securetouch.SecureTouchResult;
import com.squareup.securetouch.SecureTouchWorkflowLauncher;
import com.squareup.securetouch.SecureTouchWorkflowResultRelay;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.server.inventory.InventoryService;
import com.squareup.server.payment.BillRefundService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.thread.Main;
import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.ui.settings.paymentdevices.CardReaderOracleFilters;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.wavpool.swipe.SwipeEvents;
import com.squareup.x2.MaybeX2SellerScreenRunner;
import com.squareup.x2.X2SwipedGiftCard;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import shadow.com.squareup.Card;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.okio.ByteString;
import shadow.timber.log.Timber;

import static com.squareup.activity.refund.CardPresentRefundScreenData.fromRetryableError;
import static com.squareup.activity.refund.CreatorDetailsHelper.forEmployeeToken;
import static com.squareup.activity.refund.IssueRefundsRequests.createExchangeRequest;
import static com.squareup.activity.refund.IssueRefundsRequests.createIssueRefundRequest;
import static com.squareup.activity.refund.IssueRefundsRequests.createRestockRequest;
import static com.squareup.activity.refund.RefundCashDrawerShiftHelper.shouldOpenDrawerForRefund;
import static com.squareup.activity.refund.RefundErrorCoordinator.ItemizedRefundStage.REQUESTING_REFUND;
import static com.squareup.activity.refund.RefundErrorCoordinator.ItemizedRefundStage.REQUESTING_RESTOCK;
import static com.squareup.activity.refund.RefundEvent.issueRefundEvent;
import static com.squareup.activity.refund.RefundEvent.refundModeEvent;
import static com.squareup.activity.refund.RefundMode.ITEMS;
import static com.squareup.cardreader.CardReaderHubUtils.ConnectedReaderCapabilities.SUPPORTS_TAP_AND_HAS_SS;
import static com.squareup.container.Flows.goToDialogScreen;
import static com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_CONTACTLESS;
import static com.squareup.payment.OrderVariationNames.INSTANCE;
import static com.squareup.payment.tender.SmartCardTender.cardreaderAccountTypeOrDefault;
import static com.squareup.protos.client.bills.Refund.ReasonOption.OTHER_REASON;
import static com.squareup.settings.server.Features.Feature.DISCOUNT_APPLY_MULTIPLE_COUPONS;
import static com.squareup.ui.activity.CardPresentRefundErrorState.FATAL;
import static com.squareup.ui.activity.CardPresentRefundErrorState.NONE;
import static com.squareup.ui.activity.CardPresentRefundErrorState.RETRY;
import static com.squareup.ui.activity.CardPresentRefundErrorState.UNKNOWN;
import static com.squareup.ui.activity.CardPresentRefundMessageResources.ofPleaseTapCard;
import static com.squareup.ui.activity.CardPresentRefundMessageResources.ofRemoveCard;
import static com.squareup.util.Preconditions.checkState;
import static com.squareup.util.Preconditions.nonNull;
import static com.squareup.util.RxJavaInteropExtensionsKt.toV2Disposable;
import static com.squareup.util.RxJavaInteropExtensionsKt.toV2Observable;
import static shadow.com.squareup.mortar.MortarScopes.disposeOnExit;
import static shadow.flow.Direction.FORWARD;

/**
 * One instance serves every screen of the refund scope through these handler interfaces, so all
 * screens share the relays and mutable fields below.
 */
public class IssueRefundScopeRunner implements Scoped,
    ErrorOnRequestResidualBillScreen.ResidualBillClientErrorRunner,
    RefundItemizationCoordinator.RefundItemizationEventHandler,
    IssueRefundCoordinator.IssueRefundEventHandler,
    RefundErrorCoordinator.RefundErrorEventRunner,
    RefundCardPresenceCoordinator.RefundCardPresenceEventHandler,
    RefundDoneCoordinator.RefundDoneHandler,
    EmvCardInsertRemoveProcessor,
    RestockOnItemizedRefundCoordinator.EventHandler,
    PinRequestListener,
    SecureTouchWorkflowResultRelay {

  // Logged when a secure touch event arrives while there is no active card reader.
  private static class ActiveCardReaderNullException extends Exception {
    /**
     * The message carries the dropped event's text so the remote log shows which event was lost.
     */
    ActiveCardReaderNullException(SecureTouchApplicationEvent event) {
      super("RA-35999: activeCardReader is null, likely because the user removed her card. "
          + "Dropping event: " + event.toString());
    }
  }
  /**
   * Sentinel meaning "no swiped card": it is pushed to mergedSwipedCards and stored in refund data
   * to clear a card, and hasCard and onRefundToGiftCard recognise it by equals rather than by
   * identity.
   */
  private final Card EMPTY_PLACEHOLDER_CARD = new Card.Builder().build();

  /**
   * Current refund state. Nearly every handler calls getValue() and accepts a copy, so a value
   * must already be present, either restored in onEnterScope or emitted after the residual bill
   * loads; before that getValue() returns null.
   */
  private final BehaviorRelay<RefundData> refundData = BehaviorRelay.create();
  /**
   * Bill being refunded, set once on scope entry and read when ingesting the refund response and
   * when building an exchange context.
   */
  private final BehaviorRelay<BillHistory> billHistory = BehaviorRelay.create();
  /**
   * Message read by the failure and residual-bill error screens; it is always set before
   * navigating to them.
   */
  private final BehaviorRelay<FailureMessage> failureMessageData = BehaviorRelay.create();
  /**
   * State for the card-presence screens; its error state decides which screen
   * showNextCardPresenceRequiredScreen opens.
   */
  private final BehaviorRelay<CardPresentRefundScreenData> cardPresentData =
      BehaviorRelay.create();
  /**
   * Latest candidate gift card from reader swipes, X2 swipes or typed PANs; holding the
   * placeholder means no card.
   */
  private final BehaviorRelay<Card> mergedSwipedCards = BehaviorRelay.create();
  /**
   * Holds network, catalog and contactless subscriptions; it is disposed when the scope exits
   * because onEnterScope registers it with disposeOnExit.
   */
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  /**
   * Secure touch workflow results pass through here so that onSecureTouchResult runs on a
   * subscription owned by the scope.
   */
  private final BehaviorRelay<SecureTouchResult> secureTouchResultRelay = BehaviorRelay.create();

  private final Flow flow;
  private final Res res;
  private final Scheduler mainScheduler;
  private final TransactionsHistoryRefundHelper transactionsHistoryRefundHelper;
  private final Features features;
  private final String userToken;
  private final EmployeeManagement employeeManagement;
  private final BillListServiceHelper billListServiceHelper;
  private final BillRefundService billRefundService;
  private final Analytics analytics;
  private final TransactionLedgerManager transactionLedgerManager;
  private final AccountStatusSettings accountStatusSettings;
  private final CashDrawerShiftManagerForPayments cashDrawerShiftManager;
  private final CashDrawerTracker cashDrawerTracker;
  private final CardPresentRefundFactory cardPresentRefundFactory;
  private final EmvDipScreenHandler emvDipScreenHandler;
  private final FailureMessageFactory failureMessageFactory;
  private final CardReaderOracle cardReaderOracle;
  private final CardReaderHubUtils cardReaderHubUtils;
  private final ActivityAppletGateway activityAppletGateway;
  private final InventoryService inventoryService;
  private final Cogs cogs;
  private final BrowserLauncher browserLauncher;
  private final CardReaderListeners cardReaderListeners;
  private final ActiveCardReader activeCardReader;
  private final SwipeBusWhenVisible swipeBus;
  private final BadBus x2SwipeBus;
  private final PerUnitFormatter perUnitFormatter;
  private final MaybeX2SellerScreenRunner maybeX2SellerScreenRunner;
  private final GiftCards giftCards;
  private final SecureTouchFeature secureTouchFeature;
  private final Transaction transaction;
  private final ExchangesHost exchangesHost;
  private final SecureTouchWorkflowLauncher secureTouchWorkflowLauncher;
  private final CurrentSecureTouchMode currentSecureTouchMode;

  /**
   * Starts disposed so isInCardPresentRefund reports false until a contactless request has
   * actually been subscribed.
   */
  private Disposable cardPresentAuthSubscription = Disposables.disposed();
  private IssueRefundScope issueRefundScope;
  private CardPresentRefund cardPresentRefund;
  /**
   * UNKNOWN means no refund attempt since entering or returning to the issue screen;
   * onRefundPressed sets NONE, reader results set their own state, and showFatalError sets FATAL.
   * The EMV insert and remove handlers branch on UNKNOWN.
   */
  private CardPresentRefundErrorState lastCardPresentError = UNKNOWN;
  /**
   * Refreshed on the main thread from the reader oracle; a contactless refund is only started when
   * it contains SUPPORTS_TAP_AND_HAS_SS.
   */
  private EnumSet<ConnectedReaderCapabilities> readerCapabilities = EnumSet.noneOf(
      ConnectedReaderCapabilities.class);
  /**
   * Glyph shown on card-presence screens; it keeps this default until the attached-reader stream
   * emits.
   */
  private Glyph readerGlyph = CIRCLE_CONTACTLESS;

  @Inject
  public IssueRefundScopeRunner(
      Flow flow,
      Res res,
      @Main Scheduler mainScheduler,
      TransactionsHistoryRefundHelper transactionsHistoryRefundHelper,
      Features features,
      String userToken,
      EmployeeManagement employeeManagement,
      BillListServiceHelper billListServiceHelper,
      BillRefundService billRefundService,
      Analytics analytics,
      TransactionLedgerManager transactionLedgerManager,
      AccountStatusSettings accountStatusSettings,
      CashDrawerShiftManagerForPayments cashDrawerShiftManager,
      CashDrawerTracker cashDrawerTracker,
      CardPresentRefundFactory cardPresentRefundFactory,
      EmvDipScreenHandler emvDipScreenHandler,
      FailureMessageFactory failureMessageFactory,
      CardReaderOracle cardReaderOracle,
      CardReaderHubUtils cardReaderHubUtils,
      ActivityAppletGateway activityAppletGateway,
      InventoryService inventoryService,
      Cogs cogs,
      BrowserLauncher browserLauncher,
      CardReaderListeners cardReaderListeners,
      ActiveCardReader activeCardReader,
      SwipeBusWhenVisible swipeBus,
      BadBus x2SwipeBus,
      PerUnitFormatter perUnitFormatter,
      MaybeX2SellerScreenRunner maybeX2SellerScreenRunner,
      GiftCards giftCards,
      SecureTouchFeature secureTouchFeature,
      Transaction transaction,
      ExchangesHost exchangesHost,
      SecureTouchWorkflowLauncher secureTouchWorkflowLauncher,
      CurrentSecureTouchMode currentSecureTouchMode) {
    this.flow = flow;
    this.res = res;
    this.mainScheduler = mainScheduler;
    this.transactionsHistoryRefundHelper = transactionsHistoryRefundHelper;
    this.features = features;
    this.userToken = userToken;
    this.employeeManagement = employeeManagement;
    this.billListServiceHelper = billListServiceHelper;
    this.billRefundService = billRefundService;
    this.analytics = analytics;
    this.transactionLedgerManager = transactionLedgerManager;
    this.accountStatusSettings = accountStatusSettings;
    this.cashDrawerShiftManager = cashDrawerShiftManager;
    this.cashDrawerTracker = cashDrawerTracker;
    this.cardPresentRefundFactory = cardPresentRefundFactory;
    this.emvDipScreenHandler = emvDipScreenHandler;
    this.failureMessageFactory = failureMessageFactory;
    this.cardReaderOracle = cardReaderOracle;
    this.cardReaderHubUtils = cardReaderHubUtils;
    this.activityAppletGateway = activityAppletGateway;
    this.inventoryService = inventoryService;
    this.cogs = cogs;
    this.browserLauncher = browserLauncher;
    this.cardReaderListeners = cardReaderListeners;
    this.activeCardReader = activeCardReader;
    this.swipeBus = swipeBus;
    this.x2SwipeBus = x2SwipeBus;
    this.perUnitFormatter = perUnitFormatter;
    this.maybeX2SellerScreenRunner = maybeX2SellerScreenRunner;
    this.giftCards = giftCards;
    this.secureTouchFeature = secureTouchFeature;
    this.transaction = transaction;
    this.exchangesHost = exchangesHost;
    this.secureTouchWorkflowLauncher = secureTouchWorkflowLauncher;
    this.currentSecureTouchMode = currentSecureTouchMode;
  }

  Observable<RefundData> screenData() {
    // distinctUntilChanged compares with equals, so pushing an equal copy of the data does not
    // redraw the screens.
    return refundData.distinctUntilChanged()
        .observeOn(mainScheduler);
  }

  Observable<CardPresentRefundScreenData> cardPresentData() {
    return cardPresentData.distinctUntilChanged()
        .observeOn(mainScheduler);
  }

  @Override public Observable<FailureMessage> failureMessage() {
    return failureMessageData.distinctUntilChanged().observeOn(mainScheduler);
  }

  void updateOtherReason(CharSequence otherReason) {
    // Called with the text typed in the other-reason dialog, which onRefundReasonSelected opens;
    // the text is stored together with the OTHER_REASON option.
    analytics.logEvent(new RefundReasonEvent(otherReason.toString()));
    refundData.accept(refundData.getValue().copyWithRefundReason(otherReason.toString(),
        OTHER_REASON));
  }

  @Override public void dismissAfterResidualBillClientError() {
    // Popping past InIssueRefundScope removes every screen of this scope at once.
    transactionsHistoryRefundHelper.canceledRefundFlow();
    Flows.goBackPast(flow, InIssueRefundScope.class);
  }

  @Override public void onCancelRefundPressed() {
    analytics.logEvent(RefundCancelEvent.INSTANCE);
    transactionsHistoryRefundHelper.canceledRefundFlow();
    Flows.goBackPast(flow, InIssueRefundScope.class);
  }

  @Override public void onBackPressed() {
    // With refund-to-gift-card on, the swiped card is cleared so that the screen returned to does
    // not keep showing it.
    if (shouldShowRefundToGiftCard()) {
      mergedSwipedCards.accept(EMPTY_PLACEHOLDER_CARD);
    }
    flow.goBack();
  }

  @Override public void onNextPressed() {
    // The restock screen is shown only when the scope allows restocking and at least one selected
    // item is restockable; otherwise the flow goes straight to exchanges or the tender and reason
    // screen.
    if (!issueRefundScope.skipsRestock
        && refundData.getValue().getIndicesOfRestockableSelectedItems().size() > 0) {
      activityAppletGateway.goToRestockOnItemizedRefundScreen(issueRefundScope);
    } else {
      analytics.logEvent(RefundChooseTenderAndReasonEvent.INSTANCE);
      addExchangesOrIssueRefund();
    }
  }

  @Override public void onRefundModeSelected(RefundMode refundMode) {
    analytics.logEvent(refundModeEvent(refundMode));
    // Mode changes only update the data; no navigation happens here.
    refundData.accept(refundData.getValue().copyWithRefundMode(refundMode));
  }

  @Override public void onItemsSelected(List<Integer> selectedIndices) {
    refundData.accept(refundData.getValue().copyWithSelectedItemIndices(selectedIndices));
  }

  @Override public void onRefundAmountChanged(Money newRefundAmount) {
    refundData.accept(refundData.getValue().copyWithRefundAmount(newRefundAmount));
  }

  @Override public void onTenderDetailChanged(TenderDetails tenderDetails) {
    refundData.accept(refundData.getValue().copyWithTenderDetails(tenderDetails));
  }

  @Override public void onRefundToGiftCard(boolean refundToGiftCard, Card card,
      ByteString tenderCardDetailsProtoData) {
    // Three cases: raw card-detail bytes from a track swipe use the swipe copy, a real card
    // without bytes is stored with true as the last argument, and the placeholder is stored with
    // false.
    if (tenderCardDetailsProtoData != null) {
      refundData.accept(refundData.getValue()
          .copyWithIsGiftCardAndSwipe(refundToGiftCard, card, tenderCardDetailsProtoData));
    } else if (!EMPTY_PLACEHOLDER_CARD.equals(card)) {
      refundData.accept(refundData.getValue().copyWithGiftCard(refundToGiftCard, card, true));
    } else {
      refundData.accept(refundData.getValue().copyWithGiftCard(refundToGiftCard, card, false));
    }
  }

  @Override
  public void onRefundReasonSelected(String refundReason, Refund.ReasonOption reasonOption) {
    // Choosing "other" stores nothing yet; it opens a dialog prefilled with the previous
    // other-reason text, and the typed value comes back through updateOtherReason.
    if (reasonOption == OTHER_REASON) {
      EditTextDialogFactory textDialogFactory =
          new EditTextDialogFactory(
              R.layout.editor_dialog,
              R.id.editor,
              8192, // InputType.TYPE_TEXT_FLAG_CAP_WORDS
              res.getString(R.string.refund_reason_other_title),
              refundData.getValue().getOtherReason(),
              res.getString(R.string.refund_reason_other_hint));

      flow.set(new EditOtherReasonScreen(textDialogFactory, issueRefundScope));
    } else {
      analytics.logEvent(new RefundReasonEvent(refundReason));
      refundData.accept(refundData.getValue().copyWithRefundReason(refundReason, reasonOption));
    }
  }

  @Override public void cancelCardPresenceScreen() {
    // Disposing makes isInCardPresentRefund false, and clearing the authorization data forces the
    // next attempt to authorize again.
    cardPresentAuthSubscription.dispose();
    refundData.accept(refundData.getValue().copyClearingAuthorizationData());
    returnToIssueRefundScreen();
  }

  @Override public void onRefundPressed() {
    // NONE, rather than UNKNOWN, makes a later card removal restart the card-present path instead
    // of just going back.
    lastCardPresentError = NONE;
    if (refundData.getValue().getRefundMode().equals(ITEMS)) {
      analytics.logEvent(new ItemizedRefundActionEvent(refundData.getValue().getItemNames()));
    }
    getCardPresentCardDataThenRequestRefund();
  }

  @Override public void cancelAfterError() {
    // The refund has already succeeded during the restock stage, so cancelling then just finishes
    // at the done screen.
    switch (itemizedRefundStage()) {
      case REQUESTING_REFUND:
        analytics.logEvent(RefundCancelAfterErrorEvent.INSTANCE);
        transactionsHistoryRefundHelper.canceledRefundFlow();
        exitFromItemizedRefundFlow();
        break;
      case REQUESTING_RESTOCK:
        onRefundDone();
        break;
      default:
        throw new IllegalStateException(
            "There is no such stage: " + itemizedRefundStage() + " in ItemizedRefundStage");
    }
  }

  @Override public void dismissAfterClientError() {
    switch (itemizedRefundStage()) {
      case REQUESTING_REFUND:
        analytics.logEvent(RefundCancelAfterErrorEvent.INSTANCE);
        // The refund data is kept, so the user returns to the issue screen with the same choices.
        flow.set(new IssueRefundScreen(issueRefundScope));
        break;
      case REQUESTING_RESTOCK:
        onRefundDone();
        break;
      default:
        throw new IllegalStateException(
            "There is no such stage: " + itemizedRefundStage() + " in ItemizedRefundStage");
    }
  }

  @Override public void retryAfterClientError() {
    switch (itemizedRefundStage()) {
      case REQUESTING_REFUND:
        analytics.logEvent(RefundRetryEvent.INSTANCE);
        // Retrying the refund stage re-runs the whole card-presence check before the request is
        // sent again.
        onRefundPressed();
        break;
      case REQUESTING_RESTOCK:
        // Retrying the restock stage resends only the stored restock request; the refund itself is
        // not repeated.
        performRestockOnItemizedRefund();
        break;
      default:
        throw new IllegalStateException(
            "There is no such stage: " + itemizedRefundStage() + " in ItemizedRefundStage");
    }
  }

  @Override public RefundErrorCoordinator.ItemizedRefundStage itemizedRefundStage() {
    // The stage depends solely on the restock flag of the current refund data.
    return refundData.getValue().isProcessingRestock() ? REQUESTING_RESTOCK : REQUESTING_REFUND;
  }

  @Override public void onEnterScope(MortarScope scope) {
    // The scope key supplies the bill, the employee token, the restock setting and any in-progress
    // exchange data.
    issueRefundScope = RegisterTreeKey.get(scope);

    BillHistory bill = issueRefundScope.bill;

    billHistory.accept(bill);

    RefundData inProgressRefundData = issueRefundScope.inProgressRefundData;
    // Data returned from the exchanges flow must already be marked as an exchange or checkState
    // throws; otherwise the residual bill is fetched and the request is tied to the scope's
    // lifetime.
    if (inProgressRefundData != null) {
      checkState(inProgressRefundData.isExchange(), "Refund has not been prepared for exchange.");

      refundData.accept(inProgressRefundData);
    } else {
      disposeOnExit(scope, requestResidualBill(bill, issueRefundScope.authorizedEmployeeToken));
    }

    emvDipScreenHandler.registerEmvCardInsertRemoveProcessor(scope, ignoresDips());
    emvDipScreenHandler.registerEmvCardInsertRemoveProcessor(scope, this);
    // The card-present helper is created per scope and later used by
    // subscribeToCardPresentRefundResult.
    cardPresentRefund = cardPresentRefundFactory.cardPresentRefund(scope);

    // onExitScope removes these listeners only if they still point at this runner.
    cardReaderListeners.setPinRequestListener(this);
    cardReaderListeners.setEmvListener(emvListener);

    scope.register(currentSecureTouchMode);
    // Any secure touch result, whatever its value, pops back past the workflow screen.
    disposeOnExit(scope, secureTouchResultRelay.subscribe(this::onSecureTouchResult));
    disposeOnExit(scope, secureTouchFeature.eventsForReader()
        .doOnNext(event -> Timber.d("RefundScopeRunner: secure touch event for reader: " + event))
        .subscribe(event -> {
          // Reader-bound secure touch events go to the active reader; with no active reader the
          // event is dropped and a remote warning is logged.
          CardReader activeReader = activeCardReader.getActiveCardReader();
          if (activeReader != null) {
            activeReader.onSecureTouchApplicationEvent(event);
          } else {
            RemoteLog.w(new ActiveCardReaderNullException(event));
          }
        }));

    disposeOnExit(scope, cardReaderListeners.secureTouchEvents()
        .doOnNext(event -> Timber.d("RefundScopeRunner: secure touch event for app: " + event))
        .subscribe(secureTouchFeature::onSecureTouchFeatureEvent));

    disposeOnExit(scope, cardReaderListeners.isSecureTouchEnabled()
        .doOnNext(isSecureTouchEnabled -> Timber.d(
            "RefundScopeRunner: isSecureTouchEnabled: " + isSecureTouchEnabled))
        .subscribe(isSecureTouchServiceEnabled -> {
          if (isSecureTouchServiceEnabled) {
            secureTouchFeature.onSecureTouchEnabled();
          } else {
            secureTouchFeature.onSecureTouchDisabled();
          }
        }));

    // Capability updates are moved to the main thread so readerCapabilities is written on the same
    // thread that reads it.
    disposeOnExit(scope, toV2Observable(cardReaderOracle.readerStates()
        .compose(CardReaderOracleFilters.asCapabilities(features))).observeOn(mainScheduler)
        .subscribe(readers -> readerCapabilities = readers));

    disposeOnExit(scope, cardReaderHubUtils.glyphForAttachedReaders()
        .subscribe(glyph -> readerGlyph = glyph));

    // Once the scope exits the composite is disposed, and RxJava then disposes anything later
    // added to it at once.
    disposeOnExit(scope, compositeDisposable);

    // Two pipelines for refund-to-gift-card. The first merges reader and X2 swipes, but only while
    // the refund has a single tender; a card with a PAN that cannot be a gift card marks the data
    // invalid, and any other card goes to the relay. The second reacts only to relay cards that
    // have a PAN and may be gift cards.
    if (features.isEnabled(Features.Feature.REFUND_TO_GIFT_CARD)) {
      disposeOnExit(scope,
          Observable.merge(swipeBus.successfulSwipes().map(s -> s.card),
              x2SwipeBus.events(X2SwipedGiftCard.class).map(X2SwipedGiftCard::getCard))
              .filter(ignored -> refundData.getValue().isSingleTender())
              .subscribe(card -> {
                if (card.getPan() != null && !giftCards.isPossiblyGiftCard(card)) {
                  setInvalidGiftCardForRefund();
                } else {
                  mergedSwipedCards.accept(card);
                }
              })
      );
      disposeOnExit(scope,
          mergedSwipedCards.filter(card -> card.getPan() != null)
              .filter(
                  card -> giftCards.isPossiblyGiftCard(card))
              .subscribe(validSwipedCard -> {
                if (maybeX2SellerScreenRunner.isBranReady()) {
                  maybeX2SellerScreenRunner.activitySearchCardRead();
                }
                if (validSwipedCard.getTrackData() != null) {
                  // A card with track data keeps the decoded bytes as card details; one without
                  // goes down the no-bytes branch of onRefundToGiftCard.
                  onRefundToGiftCard(true, validSwipedCard, ByteString.decodeBase64(
                      // trackData is in base64, while tenderDetails.cardDetails needs the data converted to ByteString
                      validSwipedCard.getTrackData()));
                } else {
                  onRefundToGiftCard(true, validSwipedCard, null);
                }
              })
      );
    }
  }

  @Override public void onExitScope() {
    // Identity checks make sure a listener installed by another owner since entry is not removed.
    if (cardReaderListeners.getEmvListener() == emvListener) {
      cardReaderListeners.unsetEmvListener();
    }
    if (cardReaderListeners.getPinRequestListener() == this) {
      cardReaderListeners.unsetPinRequestListener();
    }
  }

  @Override public void processEmvCardInserted(CardReaderInfo readerInfo) {
    // Inserts are ignored while a contactless request is running.
    if (isInCardPresentRefund()) {
      return;
    }

    // With no attempt yet, a fresh remove-card retry screen is built; after an attempt, the
    // existing screen data is copied with a please-tap message.
    if (lastCardPresentError == UNKNOWN) {
      cardPresentData.accept(fromRetryableError(ofRemoveCard(), readerGlyph, res));
    } else {
      cardPresentData.accept(cardPresentData.getValue()
          .copyForRetryableError(ofPleaseTapCard(), res));
    }
    flow.set(new RefundCardPresenceRetryScreen(issueRefundScope));
  }

  @Override public void processEmvCardRemoved(CardReaderInfo readerInfo) {
    // With no attempt yet, removal just closes the remove-card screen; after an attempt, removal
    // restarts the card-present path.
    if (lastCardPresentError == UNKNOWN) {
      flow.goBack();
    } else {
      getCardPresentCardDataThenRequestRefund();
    }
  }

  void onUpdateAppClicked() {
    browserLauncher.launchBrowser(res.getString(R.string.google_play_square_pos_url));
  }

  private boolean isInCardPresentRefund() {
    return !cardPresentAuthSubscription.isDisposed();
  }

  private Disposable requestResidualBill(BillHistory bill, String authorizedEmployeeToken) {
    // The bill is fetched by its server id; a success starts itemization with a new random UUID as
    // the refund id, and a failure shows the residual-bill error dialog.
    return billListServiceHelper.getResidualBill(bill.getSourceBillId().server_id)
        .subscribe(result -> result.handle(
            response -> showRefundItemizationScreen(bill, response, authorizedEmployeeToken,
                UUID.randomUUID().toString()),
            this::onResidualBillError));
  }

  void showRefundItemizationScreen(BillHistory bill, GetResidualBillResponse response, String authorizedEmployeeToken, String refundId) {
    // The RefundData is built asynchronously from the bill, the catalog and the rounding settings;
    // the subscription is kept in the composite so it ends with the scope.
    compositeDisposable.add(toV2Disposable(
        RefundData.fromResidualBillAndCatalog(authorizedEmployeeToken, refundId, bill, response, accountStatusSettings.getPaymentSettings().getRoundingType(), this.res, perUnitFormatter, cogs,
            shouldShowRefundToGiftCard(), issueRefundScope.itemizationMaxReturnableQuantity)
            .subscribe(itemizedRefundData -> {
              emitRefundDataWithCashDrawerShift(itemizedRefundData);
              analytics.logEvent(RefundChooseRefundEvent.INSTANCE);
              RefundItemizationScreen screen = new RefundItemizationScreen(false, issueRefundScope);
              // replaceTop swaps out the top screen, the progress spinner from
              // startIssueRefundFlow, so back does not return to it.
              Flows.replaceTop(flow, screen, FORWARD);
            })));
  }

  private void emitRefundDataWithCashDrawerShift(RefundData refundData) {
    // The current shift is attached only when cash management is enabled and a shift is open;
    // otherwise the data is emitted unchanged.
    this.refundData.accept(cashDrawerShiftManager.cashManagementEnabledAndIsOpenShift()
        ? refundData.copyWithCashDrawerShift(cashDrawerShiftManager.getCurrentCashDrawerShift())
        : refundData);
  }

  /**
   * Central entry point for sending a refund, re-entered after every reader result, card removal,
   * PIN cancel and card error. A card still inserted on a contactless reader must first be
   * removed: the payment is cancelled and an awaiting-removal screen is shown, and the removal
   * calls back here through processEmvCardRemoved.
   */
  private void getCardPresentCardDataThenRequestRefund() {
    if (refundData.getValue().hasTenderRequiringCardAuthorization()
        && cardReaderHubUtils.isCardInsertedOnAnyContactlessReader()) {
      activeCardReader.cancelPayment();
      cardPresentData.accept(CardPresentRefundScreenData.awaitingCardRemoval(res));
      flow.set(new RefundCardPresenceRetryScreen(issueRefundScope));
      return;
    }

    // Any earlier contactless request is dropped before starting over, so only one request is ever
    // active.
    cardPresentAuthSubscription.dispose();

    cardReaderListeners.setPinRequestListener(this);

    if (refundData.getValue().hasTenderRequiringCardAuthorization()) {
      // Without a tap-capable reader, the no-reader screen is shown and no request is made.
      if (!readerCapabilities.contains(SUPPORTS_TAP_AND_HAS_SS)) {
        flow.set(new RefundNoCardReaderScreen(issueRefundScope));
        return;
      }

      RefundData refundData = this.refundData.getValue();

      cardPresentData.accept(CardPresentRefundScreenData.fromRefundData(refundData, readerGlyph,
          res));
      // The screen is chosen from the new data before subscribing, so results always arrive while
      // a card-presence screen is showing.
      showNextCardPresenceRequiredScreen();
      subscribeToCardPresentRefundResult();
      return;
    }

    // Reached when the current data no longer needs card authorization, for example after
    // cardReaderResultReceived has stored the authorization bytes.
    requestRefund();
  }

  private void cardReaderResultReceived(ReaderResult result) {
    // Captured before the screen-complete copy below, so the failure branches build on this
    // earlier value and replace that copy.
    CardPresentRefundScreenData screenData = cardPresentData.getValue();

    CardPresentRefundMessageResources resources = result.getMessageResources();
    if (result.getMessageResources().getErrorState() != lastCardPresentError) {
      lastCardPresentError = resources.getErrorState();
      cardPresentData.accept(cardPresentData.getValue().copyForScreenComplete());
    }

    if (result.getSuccess()) {
      // On success the authorization is stored and the method re-enters, which then decides from
      // the updated data whether to request the refund.
      refundData.accept(refundData.getValue()
          .copyWithAuthorizationData(result.getReaderType(), result.getAuthorizationBytes()));
      getCardPresentCardDataThenRequestRefund();
    } else {
      cardReaderListeners.setPinRequestListener(this);
      // A retryable result shows the retry screen and subscribes again; other results carry fatal
      // screen data, and showNextCardPresenceRequiredScreen routes on the state in that data.
      if (result.getMessageResources().getErrorState() == RETRY) {
        cardPresentData.accept(screenData.copyForRetryableError(result.getMessageResources(), res));
        showNextCardPresenceRequiredScreen();
        subscribeToCardPresentRefundResult();
      } else {
        cardPresentData.accept(screenData.copyForFatalError(resources, res));
        showNextCardPresenceRequiredScreen();
      }
    }
  }

  private void requestRefund() {
    RefundData refundData = this.refundData.getValue();
    analytics.logEvent(new RefundSelectedTendersEvent(refundData.getTenderDetails().size()));
    long refundAmount = refundData.getRefundMoney().amount;
    // A negative amount, such as -1, fails this check before any screen change or network call.
    checkState(refundAmount >= 0, "requestRefund refund amount is " + refundAmount
        + "but should not be negative");

    flow.set(new RefundProgressSpinnerScreen(issueRefundScope));

    analytics.logEvent(RefundProcessingEvent.INSTANCE);

    IssueRefundsRequest request;
    // An exchange request also carries the current order from the shared transaction; a plain
    // refund uses only the refund data.
    if (refundData.isExchange()) {
      request = createExchangeRequest(userToken, getCreatorDetailsForRefund(),
          refundData, transaction.getOrder());
    } else {
      request = createIssueRefundRequest(userToken, getCreatorDetailsForRefund(), refundData);
    }
    // The request is logged to the ledger before it is sent, so it is recorded even if the call
    // fails.
    transactionLedgerManager.logIssueRefundsRequest(request);
    compositeDisposable.add(billRefundService.issueRefunds(request).successOrFailure().subscribe(
        result -> result.handle(
            response -> onSuccessfulRefund(response),
            this::onRefundError)));
  }

  private void onSuccessfulRefund(IssueRefundsResponse response) {
    RefundData refundData = this.refundData.getValue();
    analytics.logEvent(issueRefundEvent(refundData));
    // After an exchange refund the shared transaction and the exchange host are reset so the
    // exchange cart does not carry over.
    if (refundData.isExchange()) {
      transaction.reset();
      exchangesHost.reset();
    }

    // Card insert and remove events stop reaching this runner once the refund has gone through.
    emvDipScreenHandler.removeEmvCardInsertRemoveProcessor(this);

    BillHistory billHistory = transactionsHistoryRefundHelper.ingestRefundsResponse(
        this.billHistory.getValue(),
        response);
    // Drawer work runs for any refund that is not to a gift card, and for a gift card refund only
    // when there is a single tender that is not cash. Example: a gift card refund of one cash
    // tender skips it.
    if (!refundData.isRefundingToGiftCard() || (
        refundData.isSingleTender() && refundData.getTenderDetails().get(0).getType()
            != TenderHistory.Type.CASH)) {
      performCashDrawerFunctions(billHistory);
    }

    if (refundData.getRestockIndices().isEmpty()) {
      onRefundDone();
    } else {
      // The restock request needs the server bill id from the response, so it is only built here
      // and then stored in the data, which also lets a retry resend it.
      this.refundData.accept(refundData.copyWithRestockRequest(
          createRestockRequest(userToken, response.bill.bill_id_pair.server_id, refundData)));
      performRestockOnItemizedRefund();
    }
  }

  private void onResidualBillError(
      SuccessOrFailure.ShowFailure<? extends GetResidualBillResponse> failure) {
    // Residual-bill failures build no extra message parts from the response.
    FailureMessage failureMessage = failureMessageFactory.get(failure, R.string.refund_failed,
        response -> new FailureMessage.Parts());
    analytics.logEvent(RefundEvent.refundErrorEvent(failureMessage.getBody()));
    failureMessageData.accept(failureMessage);
    goToDialogScreen(flow, new ErrorOnRequestResidualBillScreen(issueRefundScope), FORWARD);
  }

  private void onRefundError(
      SuccessOrFailure.ShowFailure<? extends IssueRefundsResponse> failure) {
    // Refund failures build message parts from the response status.
    FailureMessage message = failureMessageFactory.get(failure, R.string.refund_failed,
        response -> new FailureMessage.Parts(response.status));
    analytics.logEvent(RefundEvent.refundErrorEvent(message.getBody()));
    showErrorForRequestRefundFailure(message);
  }

  private void onRestockRetryableError() {
    // Restock failures always use the retryable screen, whose retry resends the stored restock
    // request.
    showRetryableError(new FailureMessage(res.getString(R.string.failed_restock_attempt),
        res.getString(R.string.restock_recoverable_failure_message), true));
  }

  private void showErrorForRequestRefundFailure(FailureMessage message) {
    // The message's own retryable flag chooses between the retry screen and the fatal path.
    if (message.getRetryable()) {
      showRetryableError(message);
    } else {
      showFatalError(message);
    }
  }

  private void onRefundDone() {
    flow.set(new IssueRefundDoneScreen(issueRefundScope));
  }

  private void subscribeToCardPresentRefundResult() {
    // The amount requested is the refund money of the first tender needing authorization; the
    // field makes isInCardPresentRefund true, and the composite ends the request with the scope.
    cardPresentAuthSubscription = cardPresentRefund.requestContactlessRefund(
        refundData.getValue().getFirstTenderRequiringCardAuthorization().getRefundMoney())
        .subscribe(this::cardReaderResultReceived, this::errorInContactlessWorkflow);
    compositeDisposable.add(cardPresentAuthSubscription);
  }

  private void showRetryableError(FailureMessage message) {
    failureMessageData.accept(message);
    flow.set(new RefundFailureScreen(issueRefundScope));
  }

  private void errorInContactlessWorkflow(Throwable error) {
    // Errors from the contactless stream are not shown on screen; they are wrapped and rethrown
    // from the subscriber.
    throw new RuntimeException(error);
  }

  private void showNextCardPresenceRequiredScreen() {
    // NONE opens the first card-presence screen and RETRY the retry screen; FATAL marks the screen
    // complete, turns it into a failure message and shows the failure screen.
    switch (cardPresentData.getValue().getCardPresentRefundErrorState()) {
      case NONE:
        flow.set(new RefundCardPresenceScreen(issueRefundScope));
        break;
      case RETRY:
        flow.set(new RefundCardPresenceRetryScreen(issueRefundScope));
        break;
      case FATAL:
        cardPresentData.accept(cardPresentData.getValue().copyForScreenComplete());
        failureMessageData.accept(cardPresentData.getValue().toFailureMessage());
        flow.set(new RefundFailureScreen(issueRefundScope));
        break;
      default:
        throw new IllegalStateException("Unknown error state");
    }
  }

  void performCashDrawerFunctions(BillHistory billHistory) {
    // Refund tenders are always recorded in the managed drawer; the drawers are opened only when
    // the helper decides the refund needs it.
    RefundCashDrawerShiftHelper.addRefundTendersToManagedCashDrawer(billHistory,
        cashDrawerShiftManager);
    if (shouldOpenDrawerForRefund(billHistory, accountStatusSettings)) {
      cashDrawerTracker.openAllCashDrawers();
    }
  }

  private CreatorDetails getCreatorDetailsForRefund() {
    // The creator details come from the employee token stored in the refund data, not from the
    // scope key.
    return forEmployeeToken(refundData.getValue().getAuthorizedEmployeeToken(),
        employeeManagement, res);
  }

  private void showFatalError(FailureMessage message) {
    // FATAL makes later insert handling copy the existing screen data, and removing the processor
    // stops further insert and remove events from reaching this runner.
    lastCardPresentError = FATAL;
    emvDipScreenHandler.removeEmvCardInsertRemoveProcessor(this);

    failureMessageData.accept(message);
    flow.set(new RefundFailureScreen(issueRefundScope));
  }

  private void onSecureTouchResult(SecureTouchResult secureTouchResult) {
    // Only navigation depends on the result; its contents are not read.
    Flows.goBackPast(flow, WorkflowTreeKey.class);
  }

  @Override public void onDonePressed() {
    transactionsHistoryRefundHelper.finishedRefundFlow();
    exitFromItemizedRefundFlow();
    // false clears the gift card selection along with the swiped card after leaving the flow.
    clearCard(false);
  }

  private void returnToIssueRefundScreen() {
    // Resetting to UNKNOWN makes a later insert show the remove-card screen and a removal just go
    // back.
    lastCardPresentError = UNKNOWN;
    flow.set(new IssueRefundScreen(issueRefundScope));
  }

  private void exitFromItemizedRefundFlow() {
    lastCardPresentError = UNKNOWN;
    analytics.logEvent(RefundDoneEvent.INSTANCE);
    Flows.goBackPast(flow, InIssueRefundScope.class);
  }

  private void performRestockOnItemizedRefund() {
    // Both preconditions throw rather than send a request: the scope must allow restocking, and
    // onSuccessfulRefund must already have stored the request.
    checkState(!issueRefundScope.skipsRestock, "Cannot perform restock on itemized refund when the "
        + "refund scope says to skip restock.");
    BatchAdjustVariationInventoryRequest restockRequest = nonNull(refundData.getValue().getRestockRequest(),
        "Restock request must have been created before performing restock actions.");
    compositeDisposable.add(inventoryService.batchAdjust(restockRequest).successOrFailure().subscribe(
        result -> result.handle(
            response -> {
              // Analytics are logged only after the server accepts the adjustments; any failure
              // shows the retryable restock error instead.
              logRestockOnItemizedRefundActions(restockRequest);
              onRefundDone();
            },
            (failureResponse) -> onRestockRetryableError())));
  }

  private static EmvCardInsertRemoveProcessor ignoresDips() {
    // A processor that does nothing with inserts or removals; it is registered alongside this
    // runner in onEnterScope.
    return new EmvCardInsertRemoveProcessor() {
      @Override public void processEmvCardInserted(CardReaderInfo readerInfo) {
      }

      @Override public void processEmvCardRemoved(CardReaderInfo readerInfo) {
      }
    };
  }

  private void logRestockOnItemizedRefundActions(
      BatchAdjustVariationInventoryRequest restockRequest) {
    for (InventoryAdjustment adjustment : restockRequest.adjustments) {
      String variationToken = adjustment.variation_token;
      // The item token is looked up by each adjustment's variation token; a variation missing from
      // the map passes null to the event.
      analytics.logEvent(InventoryStockActionEvent.restockOnItemizedRefund(adjustment,
          refundData.getValue().getItemTokensByVariationTokens().get(variationToken)));
    }
  }

  private void setInvalidGiftCardForRefund() {
    // The refund data records an invalid card using the placeholder, without touching
    // mergedSwipedCards.
    refundData.accept(refundData.getValue().copyWithInvalidGiftCard(EMPTY_PLACEHOLDER_CARD));
  }

  @Override
  public void onItemSelectionForRestockChanged(List<Integer> selectedIndices) {
    refundData.accept(refundData.getValue().copyWithSelectedItemForRestockIndices(selectedIndices));
  }

  @Override
  public void onSkipRestockPressed() {
    // Skipping restock continues to the same next step as onNextPressed when there is nothing to
    // restock.
    analytics.logEvent(RefundChooseTenderAndReasonEvent.INSTANCE);
    addExchangesOrIssueRefund();
  }

  @Override
  public void onNextPressedOnRestockOnItemizedRefundScreen() {
    analytics.logEvent(RefundChooseTenderAndReasonEvent.INSTANCE);
    addExchangesOrIssueRefund();
  }

  private void addExchangesOrIssueRefund() {
    RefundData refundData = this.refundData.getValue();
    // In items mode with exchanges enabled, the returned items go into the shared transaction's
    // return cart and a context with everything needed to rebuild the scope goes to the exchange
    // host; otherwise the tender and reason screen opens.
    if (exchangesHost.exchangesEnabled() && refundData.getRefundMode() == ITEMS) {
      transaction.setReturnCart(refundData.createCartReturnData(res, INSTANCE,
          features.isEnabled(DISCOUNT_APPLY_MULTIPLE_COUPONS)));
      IssueRefundScope.RefundContext refundContext =
          new IssueRefundScope.RefundContext(refundData, billHistory.getValue(),
              issueRefundScope.authorizedEmployeeToken,
              issueRefundScope.skipsRestock, issueRefundScope.itemizationMaxReturnableQuantity);
      exchangesHost.onReturnItemsAddedToCart(refundContext);
    } else {
      flow.set(new IssueRefundScreen(issueRefundScope));
    }
  }

  @Override
  public boolean maybeShowDeprecatingInventoryApiScreen() {
    // Returns true when it has shown the disallow dialog, so the caller knows not to continue.
    if (accountStatusSettings.isInventoryApiDisallowed()) {
      activityAppletGateway.goToDisallowInventoryApiDialog(issueRefundScope);
      return true;
    }
    return false;
  }

  @Override
  public void onHardwarePinRequested(CardReaderInfo readerInfo, SecureTouchPinRequestData data) {
    // The request is ignored when the requesting reader cannot become the active reader.
    if (!activeCardReader.setActiveCardReader(readerInfo.getCardReaderId())) {
      return;
    }
    // The workflow's result comes back through finishWithResult.
    secureTouchWorkflowLauncher.launch(issueRefundScope, data);
  }

  @Override
  public void onSoftwarePinRequested(CardReaderInfo readerInfo, PinRequestData data) {
    // As with hardware PINs, a reader that cannot be made active gets no dialog.
    if (!activeCardReader.setActiveCardReader(readerInfo.getCardReaderId())) {
      return;
    }

    CardInfo cardInfo = data.getCardInfo();
    // The dialog shows the card info; its PIN pad callbacks go to the pinListener below.
    flow.set(
        new RefundPinDialog(
            new PinPresenter.Params(cardInfo, false, false, false), issueRefundScope));
  }

  PinPresenter.PinListener getPinListener() {
    return pinListener;
  }

  /**
   * Digit, clear, submit and skip go straight to the active reader, which must be set by then;
   * cancel and focus loss drop the PIN entry and restart the card-present path.
   */
  private PinPresenter.PinListener pinListener = new PinPresenter.PinListener() {
    @Override
    public void onPinEntered(int asterisks) {
      activeCardReader.getActiveCardReader().onPinDigitEntered(asterisks);
    }

    @Override
    public void onClear() {
      activeCardReader.getActiveCardReader().onPinPadReset();
    }

    @Override
    public void onSubmit() {
      activeCardReader.getActiveCardReader().submitPinBlock();
    }

    @Override
    public void onCancel() {
      getCardPresentCardDataThenRequestRefund();
    }

    @Override
    public void onSkip() {
      activeCardReader.getActiveCardReader().onPinBypass();
    }

    @Override
    public void onFocusLost() {
      getCardPresentCardDataThenRequestRefund();
    }
  };

  /**
   * Card errors and removals restart the card-present path; the fallback, signature, cardholder
   * name and application list callbacks are ignored during a refund.
   */
  private EmvListener emvListener = new EmvListener() {

    @Override
    public void onCardError() {
      getCardPresentCardDataThenRequestRefund();
    }

    @Override
    public void onCardRemovedDuringPayment() {
      getCardPresentCardDataThenRequestRefund();
    }

    @Override
    public void onAccountSelectionRequired(List<CrPaymentAccountType> accountTypes,
        List<String> referenceIds, String terminalTransactionId) {
      // The account type comes from the first tender that needs authorization, falling back to the
      // default, and that fallback is logged as a warning.
      CrPaymentAccountType accountType = cardreaderAccountTypeOrDefault(
          refundData.getValue().getFirstTenderRequiringCardAuthorization().getAccountType());

      if (accountType == CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEFAULT) {
        Timber.w("Account selection required: Falling back to default account type.");
      }

      activeCardReader.getActiveCardReader().selectAccountType(accountType);
    }

    @Override
    public void onListApplications(EmvApplication[] apps) {
    }

    @Override
    public void sendAuthorization(byte[] rawCardData,
        boolean isSignatureRequired,
        CardInfo cardInfo) {
      // A chip authorization is treated like a contactless result, tagged as an R12 read, so both
      // go through cardReaderResultReceived.
      cardReaderResultReceived(ReaderResult.authorizationOf(CardData.ReaderType.R12, rawCardData));
    }

    @Override
    public void onMagFallbackSwipeSuccess(CardTender.Card.ChipCardFallbackIndicator chipCardFallbackIndicator,
        SwipeEvents.SuccessfulSwipe successfulSwipe) {
    }

    @Override
    public void onMagFallbackSwipeFailed(SwipeEvents.FailedSwipe failedSwipe) {
    }

    @Override
    public void onUseChipCardDuringFallback() {
    }

    @Override
    public void onSigRequested() {
    }

    @Override
    public void onCardholderNameReceived(CardInfo cardInfo) {
    }

    @Override
    public void onSwipeForFallback(
        CardTender.Card.ChipCardFallbackIndicator chipCardFallbackIndicator) {
    }
  };

  @Override
  public Observable<Card> swipedCard() {
    // With the feature off, subscribers get the placeholder once and nothing after it.
    return features.isEnabled(Features.Feature.REFUND_TO_GIFT_CARD) ?
        mergedSwipedCards.distinctUntilChanged() :
        Observable.just(EMPTY_PLACEHOLDER_CARD);
  }

  @Override public void onNext(Card card) {
    // Typed or scanned cards are accepted only when their PAN is a Square gift card; others mark
    // the refund data invalid.
    if (giftCards.isSquareGiftCard(card.getPan())) {
      mergedSwipedCards.accept(card);
    } else {
      setInvalidGiftCardForRefund();
    }
  }

  @Override public void onPanValid(Card card) {
    if (giftCards.isSquareGiftCard(card.getPan())) {
      mergedSwipedCards.accept(card);
    } else {
      setInvalidGiftCardForRefund();
    }
  }

  @Override public void onPanInvalid(Card.PanWarning panWarning) {
    // An invalid PAN clears the swiped card but leaves the refund data unchanged.
    mergedSwipedCards.accept(EMPTY_PLACEHOLDER_CARD);
  }

  @Override public boolean hasCard() {
    // False before any card has arrived, when the relay has no value, and whenever the placeholder
    // is the latest value.
    return mergedSwipedCards.getValue() != null
        && !EMPTY_PLACEHOLDER_CARD.equals(mergedSwipedCards.getValue());
  }

  @Override public void clearCard(boolean resetSwipedCard) {
    // The relay and the refund data are both reset; the argument becomes the refund-to-gift-card
    // flag, so onDonePressed passing false turns gift card refunding off.
    mergedSwipedCards.accept(EMPTY_PLACEHOLDER_CARD);
    onRefundToGiftCard(resetSwipedCard, EMPTY_PLACEHOLDER_CARD, null);
  }

  @Override public void finishWithResult(SecureTouchResult result) {
    // Results go through the relay so they are handled by the scope-bound subscription made in
    // onEnterScope.
    secureTouchResultRelay.accept(result);
  }

  private boolean shouldShowRefundToGiftCard() {
    return features.isEnabled(Features.Feature.REFUND_TO_GIFT_CARD);
  }

  public static void startIssueRefundFlow(BillHistory billHistory, String authorizedEmployeeToken,
      RegisterTreeKey screen,
      Flow flow, boolean showSpinner) {
    // Convenience form that keeps restocking on and sets no limits on returnable quantity.
    startIssueRefundFlow(billHistory, authorizedEmployeeToken, screen, flow, showSpinner, false,
        null);
  }

  public static void startIssueRefundFlow(BillHistory billHistory, String authorizedEmployeeToken,
      RegisterTreeKey screen, Flow flow,
      boolean showSpinner, boolean skipRestock,
      Map<String, BigDecimal> itemizationMaxReturnableQuantity) {
    // The new scope key holds the bill, the employee token, the restock setting and the quantity
    // limits, and the spinner screen keyed by it starts the flow.
    IssueRefundScope key =
        new IssueRefundScope(screen, billHistory, authorizedEmployeeToken, skipRestock,
            itemizationMaxReturnableQuantity);
    flow.set(new RefundProgressSpinnerScreen(key, showSpinner));
  }
}
