package com.squareup.ui.crm.emv;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.cardreader.CardInfo;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.EmvApplication;
import com.squareup.cardreader.EmvListener;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.log.ReaderSessionIds;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.util.Clock;
import com.squareup.wavpool.swipe.SwipeEvents;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Reads a dipped chip card to keep it on file. A card inserted while the processor is registered
 * is reported through {@link #onCardInserted}; {@link #processDip} then starts a zero-amount read
 * on that reader, and the card's authorization data (its encrypted card data) ends the read as a
 * success. A card error or a card pulled out ends it as a failure, {@link #cancel} as cancelled.
 */
public class PosCofDippedCardInfoProcessor implements CofDippedCardInfoProcessor {
  private final ActiveCardReader activeCardReader;
  private final CardholderNameProcessor.NameFetchInfo nameFetchInfo;
  private final ReaderSessionIds readerSessionIds;
  private final PaymentCounter paymentCounter;
  private final Clock clock;
  private final EmvDipScreenHandler emvDipScreenHandler;
  private final CardReaderListeners cardReaderListeners;
  private final DippedCardTracker dippedCardTracker;
  private final CardReaderHub cardReaderHub;

  private final PublishRelay<DipResult> dipResults = PublishRelay.create();
  private final PublishRelay<Unit> cardInserted = PublishRelay.create();

  /** The reader of the last inserted card. */
  private CardReaderId insertedReaderId;
  /** The reader being read, or null while no read runs. */
  private CardReaderId readingReaderId;

  private final EmvCardInsertRemoveProcessor insertRemoveProcessor =
      new EmvCardInsertRemoveProcessor() {
        @Override public void processEmvCardInserted(CardReaderInfo cardReaderInfo) {
          insertedReaderId = cardReaderInfo.getCardReaderId();
          dippedCardTracker.onCardInserted(insertedReaderId);
          cardInserted.call(Unit.INSTANCE);
        }

        @Override public void processEmvCardRemoved(CardReaderInfo cardReaderInfo) {
          CardReaderId cardReaderId = cardReaderInfo.getCardReaderId();
          dippedCardTracker.onCardRemoved(cardReaderId);
          if (cardReaderId.equals(insertedReaderId)) insertedReaderId = null;
          if (cardReaderId.equals(readingReaderId)) endRead(DipResult.failure());
        }
      };

  private final EmvListener emvListener = new EmvListener() {
    @Override public void sendAuthorization(byte[] authorizationData, boolean isCardInserted,
        CardInfo cardInfo) {
      CardReader cardReader = cardReaderHub.getCardReader(readingReaderId);
      if (cardReader == null) {
        endRead(DipResult.failure());
        return;
      }
      endRead(DipResult.success(cardInfo, authorizationData,
          cardReader.getCardReaderInfo().getReaderType()));
    }

    @Override public void onCardError() {
      endRead(DipResult.failure());
    }

    @Override public void onCardRemovedDuringPayment() {
      endRead(DipResult.failure());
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
      // A card with several applications: the first one is kept on file.
      CardReader cardReader = cardReaderHub.getCardReader(readingReaderId);
      if (cardReader != null && applications.length > 0) {
        cardReader.selectApplication(applications[0]);
      }
    }

    @Override public void onCardholderNameReceived(CardInfo cardInfo) {
    }

    @Override public void onAccountSelectionRequired(List<CrPaymentAccountType> paymentAccountTypes,
        List<String> accountNames, String defaultAccountName) {
      CardReader cardReader = cardReaderHub.getCardReader(readingReaderId);
      if (cardReader != null && !paymentAccountTypes.isEmpty()) {
        cardReader.selectAccountType(paymentAccountTypes.get(0));
      }
    }
  };

  @Inject public PosCofDippedCardInfoProcessor(ActiveCardReader activeCardReader,
      CardholderNameProcessor.NameFetchInfo nameFetchInfo, ReaderSessionIds readerSessionIds,
      PaymentCounter paymentCounter, Clock clock, EmvDipScreenHandler emvDipScreenHandler,
      CardReaderListeners cardReaderListeners, DippedCardTracker dippedCardTracker,
      CardReaderHub cardReaderHub) {
    this.activeCardReader = activeCardReader;
    this.nameFetchInfo = nameFetchInfo;
    this.readerSessionIds = readerSessionIds;
    this.paymentCounter = paymentCounter;
    this.clock = clock;
    this.emvDipScreenHandler = emvDipScreenHandler;
    this.cardReaderListeners = cardReaderListeners;
    this.dippedCardTracker = dippedCardTracker;
    this.cardReaderHub = cardReaderHub;
  }

  @Override public Observable<DipResult> onDipResult() {
    return dipResults;
  }

  @Override public Observable<Unit> onCardInserted() {
    return cardInserted;
  }

  /**
   * Starts the read on the reader of the inserted card. With no such reader, or with a card that
   * was already read and must be taken out and put back first, the dip fails at once.
   */
  @Override public void processDip() {
    if (readingReaderId != null) return;
    CardReader cardReader =
        insertedReaderId == null ? null : cardReaderHub.getCardReader(insertedReaderId);
    if (cardReader == null || dippedCardTracker.mustReinsertDippedCard()) {
      dipResults.call(DipResult.failure());
      return;
    }
    CardReaderId cardReaderId = cardReader.getId();
    readingReaderId = cardReaderId;
    activeCardReader.setActiveCardReader(cardReaderId);
    cardReaderListeners.setEmvListener(emvListener);
    // Not a cardholder name fetch for a sale: any such fetch is forgotten.
    nameFetchInfo.reset();
    paymentCounter.onPaymentStarted(cardReaderId);
    readerSessionIds.onEmvPaymentStarted(cardReaderId);
    cardReader.startPayment(0, clock.getCurrentTimeMillis());
  }

  @Override public void cancel() {
    if (readingReaderId != null) endRead(DipResult.canceled());
  }

  @Override public void register(MortarScope scope) {
    emvDipScreenHandler.registerEmvCardInsertRemoveProcessor(scope, insertRemoveProcessor);
    scope.register(new Scoped() {
      @Override public void onEnterScope(MortarScope scope) {
      }

      @Override public void onExitScope() {
        if (readingReaderId != null) endRead(DipResult.canceled());
      }
    });
  }

  /** Stops the reader's payment, hands the reader back and reports the result. */
  private void endRead(DipResult result) {
    if (readingReaderId == null) return;
    CardReaderId cardReaderId = readingReaderId;
    readingReaderId = null;
    activeCardReader.cancelPayment();
    activeCardReader.unsetActiveCardReader(cardReaderId);
    readerSessionIds.onEmvPaymentTerminated(cardReaderId);
    dippedCardTracker.onEmvTransactionCompleted(cardReaderId);
    if (cardReaderListeners.getEmvListener() == emvListener) {
      cardReaderListeners.unsetEmvListener();
    }
    dipResults.call(result);
  }
}
