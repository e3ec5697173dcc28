/*
 * Binds one card reader's objects: the id given at construction, its CardReaderInfo, the
 * initializer, the firmware updater, the payment processor and the context. The library's listener
 * types are bound to the objects that hear them. Reader callbacks go to the initializer (in
 * AllExceptDipper), update callbacks to the firmware updater's internal listener, and payment, NFC
 * and completion callbacks to the payment processor's internal listener. Prod adds the swig, which
 * takes all five listeners, and the clock.
 */
package com.squareup.cardreader;

import com.squareup.android.util.DefaultClock;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;

import dagger.Provides;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/** The module of one card reader's graph: it carries the id the factory gave the reader. */
@dagger.Module
public class CardReaderModule {
  /**
   * The module's only state; every other provider here is static, so this id is what ties one
   * module instance to one reader.
   */
  private final CardReaderId cardReaderId;

  public CardReaderModule(CardReaderId cardReaderId) {
    this.cardReaderId = cardReaderId;
  }

  /**
   * An instance method because it returns the field; the CardReaderInfo and context providers
   * below get the id through this binding.
   */
  @Provides CardReaderId provideCardReaderId() {
    return cardReaderId;
  }

  /**
   * Only the id comes from this module; the connection type, address and name come from other
   * bindings in the graph, and the two strings are passed in order, address before name.
   */
  @Provides static CardReaderInfo provideCardReaderInfo(CardReaderId cardReaderId,
      CardReaderInfo.ConnectionType connectionType, String cardReaderAddress,
      String cardReaderName) {
    return new CardReaderInfo(cardReaderId, connectionType, cardReaderAddress, cardReaderName);
  }

  /** The dispatch and the reader are built from the initializer, so it takes them as providers. */
  @Provides static CardReaderInitializer provideCardReaderInitializer(MainThread mainThread,
      CardReaderListeners cardReaderListeners, CardReaderFactory cardReaderFactory,
      Provider<CardReaderDispatch> cardReaderDispatch, CardReaderInfo cardReaderInfo,
      FirmwareUpdater firmwareUpdater, Provider<CardReader> cardReader) {
    return new CardReaderInitializer(mainThread, cardReaderListeners, cardReaderFactory,
        cardReaderDispatch, cardReaderInfo, firmwareUpdater, cardReader);
  }

  /**
   * Like the initializer, it gets the dispatch and the reader as providers, so building the
   * updater builds neither of them.
   */
  @Provides static FirmwareUpdater provideFirmwareUpdater(CardReaderListeners cardReaderListeners,
      Provider<CardReaderDispatch> cardReaderDispatch, Provider<CardReader> cardReader,
      CardReaderInfo cardReaderInfo, MainThread mainThread) {
    return new FirmwareUpdater(cardReaderListeners, cardReaderDispatch, cardReader, cardReaderInfo,
        mainThread);
  }

  /**
   * The binding is the updater's internal listener, not the updater, so the swig's update
   * callbacks go through that listener object.
   */
  @Provides static CardReaderDispatch.FirmwareUpdateListener provideFirmwareUpdateListener(
      FirmwareUpdater firmwareUpdater) {
    return firmwareUpdater.getInternalListener();
  }

  /**
   * Asks for the concrete RealCardReaderListeners where the other providers take
   * CardReaderListeners, and gets the dispatch as a provider but the updater itself.
   */
  @Provides static PaymentProcessor providePaymentProcessor(
      RealCardReaderListeners cardReaderListeners, Provider<CardReaderDispatch> cardReaderDispatch,
      CardReaderInfo cardReaderInfo, MagSwipeFailureFilter magSwipeFailureFilter,
      FirmwareUpdater firmwareUpdater) {
    return new PaymentProcessor(cardReaderListeners, cardReaderDispatch, cardReaderInfo,
        magSwipeFailureFilter, firmwareUpdater);
  }

  /** The payment processor hears the reader library's payment, NFC and completion callbacks. */
  @Provides static CardReaderDispatch.PaymentListener providePaymentListener(
      PaymentProcessor paymentProcessor) {
    return paymentProcessor.getInternalListener();
  }

  /**
   * Each of the three payment-side listener types is taken from getInternalListener on the same
   * processor binding.
   */
  @Provides static CardReaderDispatch.NfcPaymentListener provideNfcListener(
      PaymentProcessor paymentProcessor) {
    return paymentProcessor.getInternalListener();
  }

  /**
   * The completion listener is the third of these, and the swig takes it next to the payment and
   * NFC listeners.
   */
  @Provides static CardReaderDispatch.CompletedPaymentListener providePaymentCompletionListener(
      PaymentProcessor paymentProcessor) {
    return paymentProcessor.getInternalListener();
  }

  /**
   * Takes the reader and the dispatch themselves, not providers, so getting a context resolves
   * both; the graph initializer comes from CardReaderFactory.
   */
  @Provides static CardReaderContext provideCardReaderContext(CardReaderId cardReaderId,
      CardReader cardReader, CardReaderInfo cardReaderInfo, CardReaderDispatch cardReaderDispatch,
      CardReaderFactory.CardReaderGraphInitializer cardReaderGraphInitializer) {
    return new CardReaderContext(cardReaderId, cardReader, cardReaderInfo, cardReaderDispatch,
        cardReaderGraphInitializer);
  }

  /** Every reader but the dipper's own: the initializer hears the reader library's callbacks. */
  @dagger.Module
  public static class AllExceptDipper {
    /**
     * The initializer itself is the listener, so reader callbacks such as onReaderReady and
     * onCommsVersionAcquired land on the object that also forwards setup requests to the dispatch.
     */
    @Provides static CardReaderDispatch.CardReaderListener provideCardReaderListener(
        CardReaderInitializer cardReaderInitializer) {
      return cardReaderInitializer;
    }
  }

  /** The production bindings: the legacy dispatch into the reader library, and the real clock. */
  @dagger.Module
  public static class Prod {
    /**
     * Takes one feature object for each library area plus the secure touch and revocation
     * features, and the five listeners bound above. The call passes paymentFeature right after
     * coreDumpFeature, unlike this parameter list, so any edit must follow the order of the call.
     */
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

    /**
     * Every graph that includes Prod reads time from the one DefaultClock.INSTANCE object.
     */
    @Provides static Clock provideClock() {
      return DefaultClock.INSTANCE;
    }
  }
}
