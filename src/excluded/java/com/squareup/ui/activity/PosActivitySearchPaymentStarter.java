/*
 * Runs a placeholder payment on a connected card reader to collect the card's authorization bytes,
 * turns them into an instrument search, and hands that search to a SearchListener. A chip
 * insertion starts an EMV payment on the active reader, and enableContactlessField starts payments
 * on all contactless readers. Outcomes arrive through Listener, onNfcAuthorizationRequestReceived
 * and StatusDisplay. Each outcome that ends the attempt reports to searchListener and then calls
 * cancelPaymentOnActiveCardReader. register must run first: entering its Mortar scope installs the
 * listeners and searchListener, and exiting the scope cancels payments and clears them.
 */
package com.squareup.ui.activity;

import com.squareup.activity.ActivitySearchInstrumentConverter;
import com.squareup.cardreader.CardInfo;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.EmvApplication;
import com.squareup.cardreader.EmvListener;
import com.squareup.cardreader.PaymentCompletionListener;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.PaymentTimings;
import com.squareup.cardreader.PinRequestData;
import com.squareup.cardreader.PinRequestListener;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.log.ReaderSessionIds;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.GetBillsRequest;
import com.squareup.securetouch.SecureTouchPinRequestData;
import com.squareup.ui.NfcAuthData;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.util.Clock;
import com.squareup.util.Preconditions;
import com.squareup.wavpool.swipe.SwipeEvents;

import java.util.List;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.timber.log.Timber;

/** Starts placeholder payments on card readers to read card data for activity searches. */
public class PosActivitySearchPaymentStarter implements ActivitySearchPaymentStarter,
    EmvCardInsertRemoveProcessor, NfcProcessor.NfcAuthDelegate {

  /**
   * Null until the registered scope is entered, and reset to null on exit. Callbacks dereference
   * it without a check, so they may only fire while registered.
   */
  private SearchListener searchListener;
  /**
   * True from startPayment until the next cancel. This lets cancel report an EMV termination to
   * readerSessionIds once per payment started here, and never for a payment this class did not
   * start.
   */
  private boolean hasStartedPayment = false;
  private final ActiveCardReader activeCardReader;
  private final CardholderNameProcessor.NameFetchInfo nameFetchInfo;
  private final ReaderSessionIds readerSessionIds;
  private final PaymentCounter paymentCounter;
  private final Clock clock;
  private final EmvDipScreenHandler emvDipScreenHandler;
  private final CardReaderListeners cardReaderListeners;
  private final NfcProcessor nfcProcessor;
  private final DippedCardTracker dippedCardTracker;
  private final ShowFullHistoryPermissionController historyPermissionController;
  private final StatusDisplay statusDisplay;

  @Inject PosActivitySearchPaymentStarter(
      ActiveCardReader activeCardReader,
      CardholderNameProcessor.NameFetchInfo nameFetchInfo,
      ReaderSessionIds readerSessionIds,
      PaymentCounter paymentCounter,
      Clock clock,
      EmvDipScreenHandler emvDipScreenHandler,
      CardReaderListeners cardReaderListeners,
      NfcProcessor nfcProcessor,
      DippedCardTracker dippedCardTracker,
      ShowFullHistoryPermissionController historyPermissionController) {
    this.activeCardReader = activeCardReader;
    this.nameFetchInfo = nameFetchInfo;
    this.readerSessionIds = readerSessionIds;
    this.paymentCounter = paymentCounter;
    this.clock = clock;
    this.emvDipScreenHandler = emvDipScreenHandler;
    this.cardReaderListeners = cardReaderListeners;
    this.nfcProcessor = nfcProcessor;
    this.dippedCardTracker = dippedCardTracker;
    this.historyPermissionController = historyPermissionController;

    // An inner instance, so its callbacks read searchListener when they fire and reach whichever
    // listener register last installed.
    this.statusDisplay = new StatusDisplay();
  }

  /**
   * Throws if no reader is active. It sets hasStartedPayment before notifying session ids and the
   * payment counter, then starts a payment for SEARCH_AMOUNT (1) stamped with the clock's current
   * time.
   */
  private void startPayment() {
    if (!activeCardReader.hasActiveCardReader()) {
      throw new IllegalStateException("Tried to start payment without an active card reader");
    }
    nameFetchInfo.setDipPaymentStarted();
    final CardReader cardReader = activeCardReader.getActiveCardReader();
    hasStartedPayment = true;
    readerSessionIds.onEmvPaymentStarted(cardReader.getId());
    paymentCounter.onPaymentStarted(cardReader.getId());
    cardReader.startPayment(SEARCH_AMOUNT, clock.getCurrentTimeMillis());
  }

  /**
   * Shared teardown for every path that ends an attempt. nameFetchInfo is reset even when no
   * reader is active. The termination is reported only if startPayment ran. The reader is
   * cancelled only while it reports a payment in progress. Finally the active reader is unset.
   */
  private void cancelPaymentOnActiveCardReader() {
    nameFetchInfo.reset();

    if (!activeCardReader.hasActiveCardReader()) {
      return;
    }

    final CardReader cardReader = activeCardReader.getActiveCardReader();
    if (hasStartedPayment) {
      readerSessionIds.onEmvPaymentTerminated(cardReader.getId());
      hasStartedPayment = false;
    }
    // A reader whose payment has already finished, for example after a termination callback, is
    // not cancelled again.
    if (cardReader.getCardReaderInfo().isInPayment()) {
      cardReader.cancelPayment();
    }
    activeCardReader.unsetActiveCardReader(cardReader.getId());
  }

  /**
   * Does nothing when a dipped card must be reinserted or the history permission is missing.
   * Otherwise the order is: take over PIN requests, notify the listener, start the payment (which
   * throws with no active reader), then tell the tracker this reader's transaction is complete.
   */
  @Override public void processEmvCardInserted(CardReaderInfo cardReaderInfo) {
    if (!canSearchActivities()) {
      return;
    }

    // Register ourselves as the PIN request delegate so a PIN prompt ends the search.
    becomePinRequestDelegate();

    searchListener.onCardInserted();
    startPayment();

    dippedCardTracker.onEmvTransactionCompleted(cardReaderInfo.getCardReaderId());
  }

  /**
   * Unlike insertion, this skips the canSearchActivities check, so a removal is always reported
   * and torn down even when the insertion was ignored.
   */
  @Override public void processEmvCardRemoved(CardReaderInfo cardReaderInfo) {
    searchListener.onCardRemoved();
    cancelPaymentOnActiveCardReader();

    dippedCardTracker.onCardRemoved(cardReaderInfo.getCardReaderId());
  }

  /**
   * All wiring happens in onEnterScope, so nothing is hooked up until the scope is entered. One
   * Listener instance serves as the EMV, payment-completion and PIN listener.
   */
  @Override
  public void register(MortarScope scope, SearchListener searchListener,
      NfcProcessor.NfcErrorHandler nfcErrorHandler) {
    scope.register(new Scoped() {
      @Override public void onEnterScope(MortarScope scope) {
        emvDipScreenHandler.registerEmvCardInsertRemoveProcessor(scope,
            PosActivitySearchPaymentStarter.this);
        Listener paymentListener = new Listener();
        cardReaderListeners.setEmvListener(paymentListener);
        cardReaderListeners.setPaymentCompletionListener(paymentListener);
        cardReaderListeners.setPinRequestListener(paymentListener);

        PosActivitySearchPaymentStarter.this.searchListener = searchListener;

        nfcProcessor.registerNfcAuthDelegate(scope, PosActivitySearchPaymentStarter.this);
        nfcProcessor.registerNfcListener(scope, new NfcProcessor.NfcListenerOverrider() {
          @Override public void setPaymentCompletionListener() { // Don't actually set a listener.
          }

          @Override public void unsetPaymentCompletionListener() { // Don't actually unset a listener.
          }
        });

        nfcProcessor.registerErrorListenerForScope(scope, nfcErrorHandler);
      }

      // The payment is cancelled first, while the listeners and searchListener are still set. Only
      // then are the three listeners unset, searchListener cleared and the contactless payments
      // cancelled.
      @Override public void onExitScope() {
        cancelPaymentOnActiveCardReader();
        cardReaderListeners.unsetEmvListener();
        cardReaderListeners.unsetPaymentCompletionListener();
        cardReaderListeners.unsetPinRequestListener();
        PosActivitySearchPaymentStarter.this.searchListener = null;
        nfcProcessor.cancelPaymentOnAllContactlessReaders();
      }
    });
  }

  /**
   * Both conditions must hold. For example, with permission granted but a dipped card that must be
   * reinserted, this returns false and the insertion is ignored.
   */
  private boolean canSearchActivities() {
    return !dippedCardTracker.mustReinsertDippedCard() &&
        historyPermissionController.isPermissionGranted();
  }

  /**
   * The status display is installed before payments start for SEARCH_AMOUNT on every contactless
   * reader, so ready and timeout events reach searchListener.
   */
  @Override public void enableContactlessField() {
    nfcProcessor.setStatusDisplay(statusDisplay);
    nfcProcessor.startPaymentOnAllContactlessReadersWithAmount(SEARCH_AMOUNT);
  }

  /**
   * The status display is set again here, so this method works even if enableContactlessField
   * never ran.
   */
  @Override public void disableContactlessField() {
    nfcProcessor.setStatusDisplay(statusDisplay);
    nfcProcessor.cancelPaymentOnAllContactlessReaders();

    // Register ourselves as the PIN request delegate so the search is stopped if a PIN prompt
    // appears.
    becomePinRequestDelegate();
  }

  /**
   * Contactless path. It reads reader info from the active reader, tags the search as CONTACTLESS,
   * reports it, and then tears down the active reader's payment.
   */
  @Override public void onNfcAuthorizationRequestReceived(NfcAuthData nfcAuthData) {
    CardReaderInfo info = activeCardReader.getActiveCardReader().getCardReaderInfo();
    CardTender.Card.EntryMethod entryMethod = CardTender.Card.EntryMethod.CONTACTLESS;
    GetBillsRequest.InstrumentSearch search = ActivitySearchInstrumentConverter
        .instrumentSearchForBytes(info, nfcAuthData.authorizationData, entryMethod);
    searchListener.onInstrumentSearch(search);
    cancelPaymentOnActiveCardReader();
  }

  /**
   * Each call installs a new Listener as the PIN listener, replacing whatever was set before,
   * including the one from register.
   */
  private void becomePinRequestDelegate() {
    cardReaderListeners.setPinRequestListener(new Listener());
  }

  private void cantHandlePinRequest() {
    // A search can't continue past a PIN prompt: report a card error and start over.
    searchListener.onCardError();
    cancelPaymentOnActiveCardReader();
  }

  /**
   * Maps contactless reader events to search UI states. Only the ready and timed-out events reach
   * searchListener.
   */
  private final class StatusDisplay implements NfcProcessor.NfcStatusDisplay {
    @Override public void contactlessReaderReadyForPayment(CardReaderId cardReaderId) {
      searchListener.onSearching();
    }

    @Override public void contactlessReaderTimedOut(CardReaderId cardReaderId) {
      searchListener.onFieldTimeout();
    }

    @Override public void contactlessReaderAdded(CardReaderId cardReaderId) {
      // No-op.
    }

    @Override public void contactlessReaderRemoved(CardReaderId cardReaderId) {
      // No-op.
    }
  }

  /**
   * Callbacks that deliver authorization bytes build an instrument search. Error, removal and
   * termination callbacks notify searchListener. Both groups then cancel. Signature requests,
   * chip-during-fallback, fallback swipe success, reversals and declines are treated as impossible
   * here and throw.
   */
  private final class Listener implements EmvListener, PaymentCompletionListener,
      PinRequestListener {
    @Override public void onCardError() {
      searchListener.onCardError();
      cancelPaymentOnActiveCardReader();
    }

    @Override public void onCardRemovedDuringPayment() {
      searchListener.onCardRemovedDuringPayment();
      cancelPaymentOnActiveCardReader();
    }

    @Override public void onUseChipCardDuringFallback() {
      throw new IllegalStateException("onUseChipCardDuringFallback should not be called here.");
    }

    /**
     * A fallback-to-swipe request ends the search as a card error rather than waiting for a swipe.
     */
    @Override public void onSwipeForFallback(
        CardTender.Card.ChipCardFallbackIndicator chipCardFallbackIndicator) {
      searchListener.onCardError();
      cancelPaymentOnActiveCardReader();
    }

    /**
     * Always picks the first application so the search never waits on the buyer. An empty array
     * would throw ArrayIndexOutOfBoundsException.
     */
    @Override public void onListApplications(EmvApplication[] emvApplications) {
      activeCardReader.getActiveCardReader().selectApplication(emvApplications[0]);
    }

    @Override public void onAccountSelectionRequired(
        List<CrPaymentAccountType> acctTypes, List<String> firstIccData, String s) {
      // Always picks the first account type. An empty list would throw IndexOutOfBoundsException.
      activeCardReader.getActiveCardReader().selectAccountType(acctTypes.get(0));
    }

    @Override public void onSigRequested() {
      throw new IllegalStateException("onSigRequested should not be called here.");
    }

    @Override public void onCardholderNameReceived(CardInfo cardInfo) {
      // no-op
    }

    /**
     * EMV authorization path. It reads info from the active reader, tags the search as EMV,
     * reports it and cancels.
     */
    @Override
    public void sendAuthorization(byte[] authorizationData, boolean isOnline,
        CardInfo cardInfo) {
      CardReaderInfo info = activeCardReader.getActiveCardReader().getCardReaderInfo();
      CardTender.Card.EntryMethod entryMethod = CardTender.Card.EntryMethod.EMV;
      GetBillsRequest.InstrumentSearch search = ActivitySearchInstrumentConverter
          .instrumentSearchForBytes(info, authorizationData, entryMethod);
      searchListener.onInstrumentSearch(search);
      cancelPaymentOnActiveCardReader();
    }

    @Override public void onMagFallbackSwipeSuccess(
        CardTender.Card.ChipCardFallbackIndicator fallbackType,
        SwipeEvents.SuccessfulSwipe success) {
      throw new RuntimeException("onMagSwipeFallbackSuccess should not be called here.");
    }

    /**
     * Tears down without notifying searchListener, so the search UI gets no error from this path.
     */
    @Override public void onMagFallbackSwipeFailed(SwipeEvents.FailedSwipe failedSwipe) {
      Timber.d("onMagFallbackSwipeFailed in PosActivitySearchPaymentStarter");
      cancelPaymentOnActiveCardReader();
    }

    /**
     * Fails the state check for any online approval. For an offline one, it uses the
     * cardReaderInfo passed in rather than the active reader's and tags the search as CONTACTLESS.
     */
    @Override public void onPaymentApproved(CardReaderInfo cardReaderInfo,
        byte[] authorizationData, CrPaymentStandardMessage message, boolean offline,
        PaymentTimings paymentTimings) {
      Preconditions.checkState(offline,
          "Activity Search should only see onPaymentApproved for offline approvals!");
      CardReaderInfo info = cardReaderInfo;
      CardTender.Card.EntryMethod entryMethod = CardTender.Card.EntryMethod.CONTACTLESS;
      GetBillsRequest.InstrumentSearch search = ActivitySearchInstrumentConverter
          .instrumentSearchForBytes(info, authorizationData, entryMethod);
      searchListener.onInstrumentSearch(search);
      cancelPaymentOnActiveCardReader();
    }

    @Override public void onPaymentReversed(CardReaderInfo cardReaderInfo,
        byte[] authorizationData, CrPaymentStandardMessage message,
        PaymentTimings paymentTimings) {
      throw new IllegalStateException();
    }

    @Override public void onPaymentDeclined(CardReaderInfo cardReaderInfo,
        byte[] authorizationData, CrPaymentStandardMessage message,
        PaymentTimings paymentTimings) {
      throw new IllegalStateException();
    }

    @Override public void onPaymentTerminated(CardReaderInfo cardReaderInfo,
        CrPaymentStandardMessage message, PaymentTimings paymentTimings) {
      // The terminal message is passed on unchanged before teardown.
      searchListener.onPaymentTerminated(message);
      cancelPaymentOnActiveCardReader();
    }

    @Override public void onPaymentTerminatedDueToSwipe(CardReaderInfo readerInfo,
        SwipeEvents.SuccessfulSwipe swipe) {
      // Only the swiped card is forwarded to the listener, not the whole swipe event.
      searchListener.onPaymentTerminatedDueToSwipe(swipe.card);
      cancelPaymentOnActiveCardReader();
    }

    /**
     * Both PIN callbacks, hardware and software, route to cantHandlePinRequest.
     */
    @Override public void onHardwarePinRequested(CardReaderInfo info,
        SecureTouchPinRequestData pinRequestData) {
      cantHandlePinRequest();
    }

    @Override public void onSoftwarePinRequested(CardReaderInfo info,
        PinRequestData pinRequestData) {
      cantHandlePinRequest();
    }
  }

  /**
   * Amount used for every placeholder payment here, both EMV and contactless.
   */
  private static final int SEARCH_AMOUNT = 1;
}
