/*
 * Runs the buyer-facing authorization spinner for the current bill payment. On the first load it
 * starts authorization and keeps the result stream; every load then renders the amounts and
 * subscribes to that stream. A success shows the approved check, and a failure routes to an error
 * or retry screen or to a reader warning. Two timestamps keep the spinner and the approved state
 * visible for a minimum window. authorizePayment must run before
 * updateViewAndObserveAddTenderState, because it sets the observable that the second method
 * subscribes to; the two also run again when the scope runner does not move on after a success.
 */
package com.squareup.ui.buyer.auth;

import android.os.Bundle;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.CardOnFileActionEvent;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.container.Flows;
import com.squareup.giftcard.GiftCards;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.log.OhSnapLogger;
import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.payment.BillPayment;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseTender;
import com.squareup.payment.tender.InstrumentTender;
import com.squareup.payment.tender.MagStripeTender;
import com.squareup.protos.client.bills.AddTendersResponse;
import com.squareup.protos.client.bills.AddedTender;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.StoredInstrument;
import com.squareup.protos.client.bills.Tender;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.register.widgets.GlassSpinner;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.CardBrandResources;
import com.squareup.text.Cards;
import com.squareup.thread.Main;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.error.PaymentErrorScreen;
import com.squareup.ui.buyer.retry.RetryNonEmvTenderScreen;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Device;
import com.squareup.util.Res;
import com.squareup.util.rx2.Rx2TransformersKt;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import shadow.com.squareup.Card;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/**
 * Holds its state across view reloads, so a recreated view picks up the same authorization instead
 * of starting a new one.
 */
public class AuthSpinnerPresenter extends ViewPresenter<AuthSpinnerView> {

  /**
   * Always returns true, claiming every back press while this presenter is asked.
   */
  boolean onBackPressed() {
    return true;
  }

  private final BuyerScopeRunner buyerScopeRunner;
  private final ReaderIssueScreenRequestSink readerIssueScreenRequestSink;
  private final Transaction transaction;
  private final Res res;
  private final GiftCards giftCards;
  private final Scheduler mainScheduler;
  private final OhSnapLogger ohSnapLogger;
  private final Flow flow;
  private final Analytics analytics;
  private final PaperSignatureSettings paperSignatureSettings;
  private final BuyerFlowStarter buyerFlowStarter;
  private final TutorialCore tutorialCore;
  private final BuyerAmountTextProvider buyerAmountTextProvider;
  private final Device device;
  /**
   * Buyer-locale resources for the status strings shown to the buyer; res is still used for card
   * brand text and error screens.
   */
  private final Res buyerRes;

  /**
   * Result stream returned by prepareToAuthorize. It is kept in a field so a reloaded view can
   * subscribe again without authorizing a second time.
   */
  private Observable<StandardReceiver.SuccessOrFailure<AddTendersResponse>> addTenderStateObservable;
  /**
   * Main-scheduler clock reading, in milliseconds, taken when authorization started; it anchors
   * the minimum spinner window.
   */
  private long showingLoadingIndicatorSince;
  /**
   * -1 means the approved state has not been timed yet. It is set on the first success and never
   * reset here, so it marks the first approval.
   */
  private long showingApprovedIndicatorSince = -1;
  private AuthSpinnerScreen screen;
  private String authMessage;
  private Disposable addTenderDisposable;
  private Disposable proceedAfterAuthDisposable;
  /**
   * Makes authorizePayment run once per presenter even though onLoad runs on every view attach.
   */
  private boolean isInitialized = false;

  @Inject public AuthSpinnerPresenter(BuyerScopeRunner buyerScopeRunner,
      ReaderIssueScreenRequestSink readerIssueScreenRequestSink,
      Transaction transaction, Res res, GiftCards giftCards,
      @Main Scheduler mainScheduler,
      OhSnapLogger ohSnapLogger, Flow flow, Analytics analytics,
      PaperSignatureSettings paperSignatureSettings, BuyerFlowStarter buyerFlowStarter,
      TutorialCore tutorialCore, BuyerAmountTextProvider buyerAmountTextProvider,
      Device device, BuyerLocaleOverride buyerLocaleOverride) {
    this.buyerScopeRunner = buyerScopeRunner;
    this.readerIssueScreenRequestSink = readerIssueScreenRequestSink;
    this.transaction = transaction;
    this.res = res;
    this.giftCards = giftCards;
    this.mainScheduler = mainScheduler;
    this.ohSnapLogger = ohSnapLogger;
    this.flow = flow;
    this.analytics = analytics;
    this.paperSignatureSettings = paperSignatureSettings;
    this.buyerFlowStarter = buyerFlowStarter;
    this.tutorialCore = tutorialCore;
    this.buyerAmountTextProvider = buyerAmountTextProvider;
    this.device = device;
    // The buyer Res is resolved once here, so a locale change after construction is not picked up.
    this.buyerRes = buyerLocaleOverride.getBuyerRes();
  }

  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    // The screen key is kept for its buyerPath, which every error and retry screen built below
    // needs.
    screen = (AuthSpinnerScreen) RegisterTreeKey.get(scope);
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    // Posted on every load, including reloads.
    tutorialCore.post(AuthSpinnerScreen.SHOWN);
    if (!isInitialized) {
      authorizePayment();
      isInitialized = true;
    }
    // Runs on every load, so a reattached view gets fresh amount text and a new subscription to
    // the same stored stream.
    updateViewAndObserveAddTenderState();
  }

  @Override public void dropView(AuthSpinnerView view) {
    // Subscriptions are disposed only when the current view is dropped; a call for a stale view
    // leaves them running.
    if (view == getView()) {
      if (addTenderDisposable != null) {
        addTenderDisposable.dispose();
        addTenderDisposable = null;
      }
      if (proceedAfterAuthDisposable != null) {
        proceedAfterAuthDisposable.dispose();
        proceedAfterAuthDisposable = null;
      }
    }
    super.dropView(view);
  }

  private void authorizePayment() {
    BillPayment payment = transaction.requireBillPayment();
    // Takes the result stream before authorize() sends the request, so the result cannot be
    // missed, and records the start time before sending so the window counts from the request.
    addTenderStateObservable = payment.prepareToAuthorize();
    authMessage = buildCardAuthMessage();
    showingLoadingIndicatorSince = mainScheduler.now(TimeUnit.MILLISECONDS);
    payment.authorize();
    showAuthorizing();
  }

  private void updateViewAndObserveAddTenderState() {
    AuthSpinnerView view = getView();
    view.setTotal(buyerAmountTextProvider.getBuyerFormattedTotalAmount());
    view.setSubtitle(buyerAmountTextProvider.getBuyerFormattedAmountDueAutoGratuityAndTip());

    Observable<StandardReceiver.SuccessOrFailure<AddTendersResponse>> addTenderStateObservable =
        this.addTenderStateObservable;

    // The window is 800 MIN_SPINNER_TIME_UNIT converted to milliseconds. If that is 800 ms, a
    // start at 1000 and a check at 1300 give 300 < 800, so the result is delayed.
    boolean isInMinimumLoadingIndicatorWindow =
        mainScheduler.now(TimeUnit.MILLISECONDS) - showingLoadingIndicatorSince
            < GlassSpinner.MIN_SPINNER_TIME_UNIT.toMillis(800L);
    // The delay is the full 800 units, not the remainder of the window.
    if (isInMinimumLoadingIndicatorWindow) {
      // The spinner has not been up for the minimum time yet;
      // delay the result so the spinner stays visible long enough
      addTenderStateObservable =
          addTenderStateObservable.compose(
              Rx2TransformersKt.delayEmission(800L, GlassSpinner.MIN_SPINNER_TIME_UNIT,
                  mainScheduler));
    }

    // The old subscription is disposed first so a reload never leaves two handlers reacting to one
    // result.
    if (addTenderDisposable != null) {
      addTenderDisposable.dispose();
    }
    // Success goes to onSuccess. Server and network errors go to the retry screen, and client
    // errors go to the client error screen. A rejected response goes to onFailure with the
    // server's localized title and description; any other received type is ignored.
    addTenderDisposable = addTenderStateObservable.subscribe(
        (it) -> it.handle(this::onSuccess, (failure) -> {
          ReceivedResponse received = failure.getReceived();
          if (received instanceof ReceivedResponse.Error.ServerError
              || received instanceof ReceivedResponse.Error.NetworkError) {
            onRemoteError();
          } else if (received instanceof ReceivedResponse.Error.ClientError) {
            onClientError();
          } else if (received instanceof ReceivedResponse.Okay.Rejected) {
            ReceivedResponse.Okay.Rejected okay = (ReceivedResponse.Okay.Rejected) received;
            AddTendersResponse response = (AddTendersResponse) okay.getResponse();
            onFailure(response, response.status.localized_title,
                response.status.localized_description);
          }
        }));
  }

  /**
   * Returns null when no tender is in flight or the last tender is not a mag stripe tender.
   * Otherwise it returns the brand name with the unmasked digits, using the gift card brand
   * whenever the card might be a gift card.
   */
  private String buildCardAuthMessage() {
    BillPayment payment = transaction.requireBillPayment();
    if (!payment.hasTenderInFlight()) {
      return null;
    }
    BaseTender tender = payment.requireLastAddedTender();
    if (tender instanceof MagStripeTender) {
      Card card = ((MagStripeTender) tender).getCard();
      Card.Brand brand =
          giftCards.isPossiblyGiftCard(card) ? Card.Brand.SQUARE_GIFT_CARD_V2 : card.getBrand();
      CardBrandResources cardBrandResources = CardBrandResources.forBrand(brand);
      return Cards.formattedBrandAndUnmaskedDigits(res, cardBrandResources.buyerBrandNameId,
          card.getUnmaskedDigits());
    }

    return null;
  }

  private void showAuthorizing() {
    // Local tenders show "processing", while all others show "authorizing"; authMessage may be
    // null.
    if (transaction.requireBillPayment().requireLastAddedTender().isLocalTender()) {
      getView().setText(buyerRes.getString(R.string.buyer_processing), authMessage);
    } else {
      getView().setText(buyerRes.getString(R.string.buyer_authorizing), authMessage);
    }
  }

  /**
   * Keeps the approved state on screen for a minimum period of time before
   * moving on, so the approved text doesn't flash.
   */
  private void waitSomeMoreAfterSuccess() {
    // A pending proceed timer is cancelled so only one continuation can fire.
    if (proceedAfterAuthDisposable != null) {
      proceedAfterAuthDisposable.dispose();
    }

    Runnable processSuccess = () -> {
      // When the runner does not move to the next screen, the payment is authorized again and the
      // new result observed, which brings this presenter back to the spinner.
      if (buyerScopeRunner.goToFirstScreenAfterAuthSpinner()) {
        // Nothing more happens without a receipt for the last payment, or while the buyer flow
        // starter is showing.
        if (!transaction.hasReceiptForLastPayment()) {
          return;
        }
        if (buyerFlowStarter.isShowing()) {
          return;
        }
        buyerScopeRunner.loyaltyEvent().subscribe((event) -> {
          PaymentReceipt receipt = transaction.requireReceiptForLastPayment();
          // The loyalty screen opens only when the event's tender pair matches the receipt's pair
          // and the payment is complete.
          if (event.matchesOtherTenderIdPair(receipt.getTenderIdPair())) {
            if (receipt.paymentComplete()) {
              buyerScopeRunner.goToLoyaltyScreen(receipt, event);
              return;
            }
          }
        });
      } else {
        authorizePayment();
        updateViewAndObserveAddTenderState();
      }
    };

    // Only the first success stamps the time, so a later success after re-authorizing waits less
    // or not at all.
    if (showingApprovedIndicatorSince == -1) {
      showingApprovedIndicatorSince = mainScheduler.now(TimeUnit.MILLISECONDS);
    }

    // Example with the window at 800 ms: approved at 5000 gives 5800. A call at 5200 waits 600 ms
    // on a timer, while a call at 5900 gets -100 and proceeds at once.
    long waitingSince = showingApprovedIndicatorSince + (GlassSpinner.MIN_SPINNER_TIME_UNIT.toMillis(
        800L));
    long waitUntilThisManyMillisFromNow = waitingSince - mainScheduler.now(TimeUnit.MILLISECONDS);

    boolean waitABit = waitUntilThisManyMillisFromNow > 0;
    if (waitABit) {
      Completable timer =
          Completable.timer(waitUntilThisManyMillisFromNow, TimeUnit.MILLISECONDS, mainScheduler);
      proceedAfterAuthDisposable = timer.subscribe(processSuccess::run);
    } else {
      processSuccess.run();
    }
  }

  private void onSuccess(AddTendersResponse response) {
    AuthSpinnerView view = getView();
    view.setText(buyerRes.getString(R.string.buyer_approved), authMessage);
    // Counts as a card-on-file charge only when the first added tender was entered on file.
    if (hasInstrumentTender(response)) {
      logCardOnFileEvent(RegisterActionName.CARD_ON_FILE_CHARGE_SUCCESS);
    }
    // The first approval animates to the check; later approvals set the check directly.
    if (showingApprovedIndicatorSince == -1) {
      view.transitionToCheck();
    } else {
      // Approved was already shown once; jump straight to the check without animating.
      view.setToCheck();
    }
    waitSomeMoreAfterSuccess();
  }

  private void onFailure(AddTendersResponse response, String errorTitle, String errorMessage) {
    ohSnapLogger.log(OhSnapLogger.EventType.SERVER_CALL,
        String.format("AuthSpinnerPresenter: onFailureAfterMinimumDelay. response: %s; error: '%s', '%s'",
            response, errorTitle, errorMessage));
    if (hasInstrumentTender(response)) {
      logCardOnFileEvent(RegisterActionName.CARD_ON_FILE_CHARGE_FAILURE);
    }
    // With an EMV-capable reader present, the payment or tender is dropped with a bill cancel and
    // a generic reader warning carries the server's text. Otherwise the spinner gives way to an
    // auth-failed screen.
    if (emvReaderWasPresent(response)) {
      transaction.dropPaymentOrTender(true, CancelBillRequest.CancelBillType.CANCEL_BILL_OTHER);
      ReaderWarningParameters errorParameters = new ReaderWarningParameters.Builder() //
          .warningType(ReaderWarningType.GENERIC_ERROR) //
          .glyph(GlyphTypeface.Glyph.CIRCLE_WARNING)
          .localizedTitle(errorTitle).localizedMessage(errorMessage) //
          .build();
      readerIssueScreenRequestSink.requestReaderIssueScreen(
          new ReaderIssueScreenRequest.ShowWarningScreen(errorParameters));
    } else {
      removeAuthSpinnerScreenAndGoTo(
          PaymentErrorScreen.authFailed(screen.buyerPath, res, errorTitle, errorMessage));
    }
  }

  private void onClientError() {
    removeAuthSpinnerScreenAndGoTo(PaymentErrorScreen.clientError(screen.buyerPath, res));
  }

  private void onRemoteError() {
    removeAuthSpinnerScreenAndGoTo(new RetryNonEmvTenderScreen(screen.buyerPath));
  }

  /**
   * Hands Flows the spinner's class as the point to go back past before adding nextScreen.
   */
  private void removeAuthSpinnerScreenAndGoTo(RegisterTreeKey nextScreen) {
    Flows.goBackPastAndAdd(flow, nextScreen, AuthSpinnerScreen.class);
  }

  /**
   * Inspects only the first added tender; any null link on the way, an empty list or a null
   * response gives false.
   */
  private boolean emvReaderWasPresent(AddTendersResponse response) {
    if (response == null || response.tender.isEmpty()) {
      return false;
    }
    Tender tender = response.tender.get(0).tender;
    if (tender == null) {
      return false;
    }
    Tender.Method method = tender.method;
    if (method == null) {
      return false;
    }
    CardTender card_tender = method.card_tender;
    return (card_tender != null
        && card_tender.emv != null
        && card_tender.emv.is_emv_capable_reader_present);
  }

  /**
   * Logs only when the last added tender is an InstrumentTender. The event carries the customer
   * id, the stored instrument token, the split-tender flag and the sign-on-printed-receipt
   * setting.
   */
  private void logCardOnFileEvent(RegisterActionName registerAction) {
    BillPayment billPayment = transaction.requireBillPayment();
    BaseTender tender = billPayment.requireLastAddedTender();
    if (tender instanceof InstrumentTender) {
      StoredInstrument instrument = tender.getPaymentInstrument().stored_instrument;
      CardOnFileActionEvent event = new CardOnFileActionEvent(registerAction,
          transaction.getCustomerId(), instrument.instrument_token,
          transaction.hasSplitTenderBillPayment(),
          paperSignatureSettings.isSignOnPrintedReceiptEnabled());
      analytics.logEvent(event);
    }
  }

  /**
   * Checks only the first added tender; a null response, list, tender, method, card tender or card
   * gives false.
   */
  private boolean hasInstrumentTender(AddTendersResponse addTendersResponse) {
    if (addTendersResponse == null) {
      return false;
    }

    List<AddedTender> tenders = addTendersResponse.tender;
    if (tenders == null || tenders.isEmpty()) {
      return false;
    }

    AddedTender addedTender = tenders.get(0);
    if (addedTender.tender != null
        && addedTender.tender.method != null
        && addedTender.tender.method.card_tender != null
        && addedTender.tender.method.card_tender.card != null) {
      return addedTender.tender.method.card_tender.card.entry_method
          == CardTender.Card.EntryMethod.ON_FILE;
    }

    return false;
  }
}
