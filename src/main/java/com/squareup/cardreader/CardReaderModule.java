package com.squareup.cardreader;

import com.squareup.android.util.DefaultClock;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;

import dagger.Provides;

import java.util.concurrent.ExecutorService;

/** The module of one card reader's graph: it carries the id the factory gave the reader. */
@dagger.Module
public class CardReaderModule {
  private final CardReaderId cardReaderId;

  public CardReaderModule(CardReaderId cardReaderId) {
    this.cardReaderId = cardReaderId;
  }

  @Provides CardReaderId provideCardReaderId() {
    return cardReaderId;
  }

  /** The production bindings: the legacy dispatch into the reader library, and the real clock. */
  @dagger.Module
  public static class Prod {
    @Provides static CardReaderSwig provideCardReaderSwig(MainThread mainThread,
        ExecutorService executorService, CardReaderFeatureLegacy cardReaderFeature,
        CoreDumpFeatureLegacy coreDumpFeature, EventLogFeatureLegacy eventLogFeature,
        FirmwareUpdateFeatureLegacy firmwareUpdateFeature, PaymentFeatureLegacy paymentFeature,
        PowerFeatureLegacy powerFeature, SecureSessionFeatureLegacy secureSessionFeature,
        SecureTouchFeatureInterface secureTouchFeature, SystemFeatureLegacy systemFeature,
        TamperFeatureLegacy tamperFeature, UserInteractionFeatureLegacy userInteractionFeature,
        CardReaderDispatch.CardReaderListener cardReaderListener,
        CardReaderDispatch.FirmwareUpdateListener firmwareUpdateListener,
        CardReaderDispatch.PaymentListener paymentListener,
        CardReaderDispatch.NfcPaymentListener nfcPaymentListener,
        CardReaderDispatch.CompletedPaymentListener completedPaymentListener,
        SecureSessionRevocationFeature secureSessionRevocationFeature, CardReader cardReader,
        CardReaderFactory cardReaderFactory, BluetoothUtils bluetoothUtils,
        CardReaderListeners cardReaderListeners) {
      return new CardReaderSwig(mainThread, executorService, cardReaderFeature, coreDumpFeature,
          paymentFeature, eventLogFeature, firmwareUpdateFeature, powerFeature,
          secureSessionFeature, secureTouchFeature, systemFeature, tamperFeature,
          userInteractionFeature, cardReaderListener, firmwareUpdateListener, paymentListener,
          nfcPaymentListener, completedPaymentListener, secureSessionRevocationFeature, cardReader,
          cardReaderFactory, bluetoothUtils, cardReaderListeners);
    }

    @Provides static Clock provideClock() {
      return DefaultClock.INSTANCE;
    }
  }
}
