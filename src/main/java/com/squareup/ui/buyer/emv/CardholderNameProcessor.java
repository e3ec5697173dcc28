package com.squareup.ui.buyer.emv;

import com.squareup.cardreader.CardInfo;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.EmvApplication;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.EmvListener;
import com.squareup.cardreader.PaymentCompletionListener;
import com.squareup.cardreader.PaymentTimings;
import com.squareup.log.ReaderEventLogger;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.wavpool.swipe.SwipeEvents;
import java.util.List;
import javax.inject.Inject;
import javax.inject.Singleton;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Fetches the cardholder's name from a dipped card ahead of the payment, so the order ticket name
 * can be filled in. Holds the state of that fetch ({@link NameFetchInfo}) and what a listener
 * hears of it.
 */
public class CardholderNameProcessor implements Scoped {
  private final CardReaderListeners cardReaderListeners;
  private final ActiveCardReader activeCardReader;
  private final DippedCardTracker dippedCardTracker;
  private Listener listener;

  /**
   * The payment started to read the name may end on the reader before the buyer goes on: the
   * reader is no longer the active one, its card must come out, and the listener hears why.
   */
  private final PaymentCompletionListener paymentCompletionListener =
      new PaymentCompletionListener() {
        @Override public void onPaymentTerminated(CardReaderInfo cardReaderInfo,
            CrPaymentStandardMessage cardReaderMessage, PaymentTimings paymentTimings) {
          activeCardReader.unsetActiveCardReader(cardReaderInfo.getCardReaderId());
          dippedCardTracker.onEmvTransactionCompleted(cardReaderInfo.getCardReaderId());
          if (listener != null) listener.onTerminated(cardReaderMessage);
        }

        @Override public void onPaymentApproved(CardReaderInfo cardReaderInfo, byte[] authCrypt,
            CrPaymentStandardMessage cardReaderMessage, boolean signatureRequested,
            PaymentTimings paymentTimings) {
        }

        @Override public void onPaymentReversed(CardReaderInfo cardReaderInfo, byte[] authCrypt,
            CrPaymentStandardMessage cardReaderMessage, PaymentTimings paymentTimings) {
        }

        @Override public void onPaymentDeclined(CardReaderInfo cardReaderInfo, byte[] authCrypt,
            CrPaymentStandardMessage cardReaderMessage, PaymentTimings paymentTimings) {
        }

        @Override public void onPaymentTerminatedDueToSwipe(CardReaderInfo cardReaderInfo,
            SwipeEvents.SuccessfulSwipe swipe) {
        }
      };

  /** While its scope lives, the readers' EMV events come here: the name, or the card's error. */
  private final EmvListener emvListener = new EmvListener() {
    @Override public void onCardholderNameReceived(CardInfo cardInfo) {
      if (listener != null) listener.onNameReceived(cardInfo.getName());
    }

    @Override public void onCardError() {
      if (listener != null) listener.onFailure();
    }

    @Override public void onCardRemovedDuringPayment() {
      if (listener != null) listener.onFailure();
    }

    @Override public void onMagFallbackSwipeSuccess(
        CardTender.Card.ChipCardFallbackIndicator indicator,
        SwipeEvents.SuccessfulSwipe successfulSwipe) {
    }

    @Override public void onMagFallbackSwipeFailed(SwipeEvents.FailedSwipe failedSwipe) {
    }

    @Override public void onSwipeForFallback(CardTender.Card.ChipCardFallbackIndicator indicator) {
    }

    @Override public void onUseChipCardDuringFallback() {
    }

    @Override public void onSigRequested() {
    }

    @Override public void onListApplications(EmvApplication[] applications) {
    }

    @Override public void sendAuthorization(byte[] authorizationData, boolean isCardInserted,
        CardInfo cardInfo) {
    }

    @Override public void onAccountSelectionRequired(List<CrPaymentAccountType> paymentAccountTypes,
        List<String> accountNames, String defaultAccountName) {
    }
  };

  /**
   * Takes the payment state of the buyer scope as the app component hands it over; the fetch
   * itself needs the reader listeners, the active reader and the dipped card tracker.
   */
  @Inject public CardholderNameProcessor(CardReaderListeners cardReaderListeners,
      TenderInEdit tenderInEdit, ActiveCardReader activeCardReader, Transaction transaction,
      NameFetchInfo nameFetchInfo, DippedCardTracker dippedCardTracker,
      SmartPaymentFlowStarter smartPaymentFlowStarter, ReaderEventLogger readerEventLogger) {
    this.cardReaderListeners = cardReaderListeners;
    this.activeCardReader = activeCardReader;
    this.dippedCardTracker = dippedCardTracker;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override public void onEnterScope(MortarScope scope) {
    cardReaderListeners.setEmvListener(emvListener);
    cardReaderListeners.setPaymentCompletionListener(paymentCompletionListener);
  }

  @Override public void onExitScope() {
    if (cardReaderListeners.getEmvListener() == emvListener) {
      cardReaderListeners.unsetEmvListener();
    }
    if (cardReaderListeners.getPaymentCompletionListener() == paymentCompletionListener) {
      cardReaderListeners.unsetPaymentCompletionListener();
    }
    listener = null;
  }

  /** How the name fetch stands. */
  public enum Result {
    /** No fetch started, or it was reset. */
    NOT_STARTED,
    /** The payment was started on the reader to read the name; the name has not come yet. */
    DIP_FETCHING,
    /** A tip screen must come before the payment, so the name is not fetched. */
    ABORTED_PRE_AUTH
  }

  /** Hears the end of a name fetch. */
  public interface Listener {
    void onNameReceived(String cardholderName);

    void onFailure();

    void onTerminated(CrPaymentStandardMessage message);
  }

  /** The state of the current name fetch, shared by the screens of one payment. */
  @Singleton
  public static class NameFetchInfo {
    private Result result = Result.NOT_STARTED;
    private boolean dipPaymentStarted;

    @Inject public NameFetchInfo() {
    }

    public Result getResult() {
      return result;
    }

    public void setResult(Result result) {
      this.result = result;
    }

    public boolean hasDipPaymentStarted() {
      return dipPaymentStarted;
    }

    public void setDipPaymentStarted() {
      dipPaymentStarted = true;
    }

    /** Forgets the fetch: no result, no payment started. */
    public void reset() {
      result = Result.NOT_STARTED;
      dipPaymentStarted = false;
    }
  }
}
