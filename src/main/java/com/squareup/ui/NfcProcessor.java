package com.squareup.ui;

import com.squareup.cardreader.CardInfo;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.NfcListener;
import com.squareup.cardreader.PaymentTimings;
import com.squareup.cardreader.lcr.CrAudioVisualId;
import com.squareup.container.ContainerTreeKey;
import com.squareup.payment.Transaction;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.main.SmartPaymentResultHandler;
import com.squareup.util.Clock;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Takes contactless (NFC) payments on the connected readers. Only the parts the built code uses
 * are here so far: how it shows a contactless payment's warning screen, cancelling the
 * contactless payments (a swiped card takes over), and monitoring: while it monitors, each reader
 * that takes taps waits for one with the amount due, and a tap's authorization request goes to
 * the auth delegate registered last.
 */
public class NfcProcessor implements NfcProcessorInterface, NfcListener, Scoped {
  private final MainThread mainThread;
  private final Clock clock;
  private final Transaction transaction;
  private final CardReaderHub cardReaderHub;
  private final CardReaderListeners cardReaderListeners;
  private final List<NfcAuthDelegate> authDelegates = new ArrayList<>();
  private final List<SmartPaymentResultHandler> smartPaymentResultDelegates = new ArrayList<>();
  private NfcStatusDisplay statusDisplay;
  /** A reader whose field timed out waits for a tap again. */
  private boolean autoFieldRestart;
  /** A stop asked for by {@link #stopMonitoringSoon} waits for the main thread. */
  private boolean stopPending;

  @Inject public NfcProcessor(MainThread mainThread, Clock clock, Transaction transaction,
      CardReaderHub cardReaderHub, CardReaderListeners cardReaderListeners) {
    this.mainThread = mainThread;
    this.clock = clock;
    this.transaction = transaction;
    this.cardReaderHub = cardReaderHub;
    this.cardReaderListeners = cardReaderListeners;
  }

  public void startMonitoring(NfcStatusDisplay statusDisplay) {
    stopPending = false;
    this.statusDisplay = statusDisplay;
    autoFieldRestart = false;
    cardReaderListeners.setNfcListener(this);
    startPaymentOnAllContactlessReadersWithAmount(transaction.getTenderAmountDue().amount);
  }

  public void startMonitoringWithAutoFieldRestart() {
    startMonitoring(null);
    autoFieldRestart = true;
  }

  /** Stops on the main thread's next turn, after the event being handled. */
  public void stopMonitoringSoon() {
    stopPending = true;
    mainThread.post(() -> {
      if (!stopPending) return;
      stopPending = false;
      autoFieldRestart = false;
      statusDisplay = null;
      cancelPaymentOnAllContactlessReaders();
      cardReaderListeners.unsetNfcListener();
    });
  }

  public void startPaymentOnAllContactlessReadersWithAmount(long amount) {
    for (CardReader cardReader : cardReaderHub.getCardReaders()) {
      CardReaderInfo info = cardReader.getCardReaderInfo();
      if (info.supportsTaps() && !info.isInPayment()) {
        cardReader.startPayment(amount, clock.getCurrentTimeMillis());
        if (statusDisplay != null) {
          statusDisplay.contactlessReaderReadyForPayment(cardReader.getId());
        }
      }
    }
  }

  /** True when some connected reader takes taps and is ready to take a payment. */
  public boolean areContactlessReadersReadyForPayments() {
    for (CardReader cardReader : cardReaderHub.getCardReaders()) {
      CardReaderInfo info = cardReader.getCardReaderInfo();
      if (info.supportsTaps() && info.isConnected() && info.hasSecureSession()) return true;
    }
    return false;
  }

  public void registerNfcAuthDelegate(NfcAuthDelegate delegate) {
    authDelegates.add(delegate);
  }

  public void unregisterNfcAuthDelegate(NfcAuthDelegate delegate) {
    authDelegates.remove(delegate);
  }

  /** Registers the delegate for as long as {@code scope} lives. */
  public void registerNfcAuthDelegate(MortarScope scope, NfcAuthDelegate delegate) {
    registerNfcAuthDelegate(delegate);
    scope.register(new Scoped() {
      @Override public void onEnterScope(MortarScope scope) {
      }

      @Override public void onExitScope() {
        unregisterNfcAuthDelegate(delegate);
      }
    });
  }

  public void registerSmartPaymentResultDelegate(SmartPaymentResultHandler delegate) {
    smartPaymentResultDelegates.add(delegate);
  }

  public void unregisterSmartPaymentResultDelegate(SmartPaymentResultHandler delegate) {
    smartPaymentResultDelegates.remove(delegate);
  }

  @Override public void onNfcAuthorizationRequestReceived(CardReaderInfo cardReaderInfo,
      byte[] authCrypt, CardInfo cardInfo) {
    if (!authDelegates.isEmpty()) {
      authDelegates.get(authDelegates.size() - 1)
          .onNfcAuthorizationRequestReceived(new NfcAuthData(cardReaderInfo, authCrypt));
    }
  }

  @Override public void onNfcTimedOut(CardReaderInfo readerInfo, PaymentTimings paymentTimings) {
    if (statusDisplay != null) statusDisplay.contactlessReaderTimedOut(readerInfo.getCardReaderId());
    if (autoFieldRestart) {
      cardReaderHub.getCardReader(readerInfo.getCardReaderId()).startPayment(
          transaction.getTenderAmountDue().amount, clock.getCurrentTimeMillis());
    }
  }

  @Override public void onAudioVisualRequest(CrAudioVisualId crAudioVisualId) {}
  @Override public void onNfcInterfaceUnavailable(CardReaderInfo readerInfo) {}
  @Override public void onNfcTryAnotherCard(CardReaderInfo readerInfo) {}
  @Override public void onNfcActionRequired(CardReaderInfo readerInfo) {}
  @Override public void onNfcUnlockDevice(CardReaderInfo readerInfo) {}
  @Override public void onNfcCollisionDetected(CardReaderInfo readerInfo) {}
  @Override public void onNfcLimitExceededTryAnotherCard(CardReaderInfo readerInfo) {}
  @Override public void onNfcLimitExceededInsertCard(CardReaderInfo readerInfo) {}
  @Override public void onRequestTapCard(CardReaderInfo readerInfo) {}
  @Override public void onNfcCardBlocked(CardReaderInfo readerInfo) {}
  @Override public void onNfcPresentCardAgain(CardReaderInfo readerInfo) {}
  @Override public void onNfcCardDeclined(CardReaderInfo readerInfo) {}
  @Override public void onNfcProcessingError(CardReaderInfo readerInfo) {}

  /** Cancels the payment on each connected reader that takes taps. */
  @Override public void continueMonitoring() {
    stopPending = false;
  }

  @Override public void cancelPaymentOnAllContactlessReaders() {
    for (CardReader cardReader : cardReaderHub.getCardReaders()) {
      if (cardReader.getCardReaderInfo().supportsTaps()) {
        cardReader.cancelPayment();
      }
    }
  }

  @Override public void onEnterScope(MortarScope scope) {
  }

  /** No screen is left to take a tap: the readers stop waiting for one. */
  @Override public void onExitScope() {
    cancelPaymentOnAllContactlessReaders();
  }

  /** Takes a tap's authorization request. */
  public interface NfcAuthDelegate {
    void onNfcAuthorizationRequestReceived(NfcAuthData authData);
  }

  /** Shows how the contactless readers stand while monitoring. */
  public interface NfcStatusDisplay {
    void contactlessReaderReadyForPayment(CardReaderId cardReaderId);

    void contactlessReaderTimedOut(CardReaderId cardReaderId);

    void contactlessReaderAdded(CardReaderId cardReaderId);

    void contactlessReaderRemoved(CardReaderId cardReaderId);
  }

  /** Shows a warning screen about a contactless payment. */
  public interface DisplaysWarningScreen {
    void showWarningScreen(ContainerTreeKey screen);
  }
}
