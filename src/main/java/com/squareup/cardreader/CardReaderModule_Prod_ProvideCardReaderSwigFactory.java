/*
 * Builds a CardReaderSwig for Dagger from twenty-three injected providers: threading objects, the
 * legacy reader feature objects, the dispatch listeners, and the reader, factory, Bluetooth and
 * listener-registry objects. get pulls one value from every provider in a fixed order and hands
 * them to provideCardReaderSwig. That method forwards them to CardReaderModule.Prod and rejects a
 * null result. create is a static alternative to the constructor, and an instance keeps no state
 * beyond the providers it was given.
 */
package com.squareup.cardreader;

import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the object graph can call get whenever a CardReaderSwig is
 * needed; any scoping happens outside this class, and each get here runs the full construction
 * path.
 */
public final class CardReaderModule_Prod_ProvideCardReaderSwigFactory implements Factory<CardReaderSwig> {
  /**
   * Each field holds a provider rather than a value, so no dependency is resolved until get runs.
   */
  private final Provider<MainThread> mainThreadProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<CardReaderFeatureLegacy> cardReaderFeatureProvider;

  private final Provider<CoreDumpFeatureLegacy> coreDumpFeatureProvider;

  private final Provider<EventLogFeatureLegacy> eventLogFeatureProvider;

  private final Provider<FirmwareUpdateFeatureLegacy> firmwareUpdateFeatureProvider;

  private final Provider<PaymentFeatureLegacy> paymentFeatureProvider;

  private final Provider<PowerFeatureLegacy> powerFeatureProvider;

  private final Provider<SecureSessionFeatureLegacy> secureSessionFeatureProvider;

  private final Provider<SecureTouchFeatureInterface> secureTouchCardReaderFeatureProvider;

  private final Provider<SystemFeatureLegacy> systemFeatureProvider;

  private final Provider<TamperFeatureLegacy> tamperFeatureProvider;

  private final Provider<UserInteractionFeatureLegacy> userInteractionFeatureProvider;

  /**
   * The five dispatch listener providers are passed on in this order: card reader, firmware
   * update, payment, NFC payment, completed payment; their types differ, so a mix-up fails to
   * compile rather than passing silently.
   */
  private final Provider<CardReaderDispatch.CardReaderListener> cardReaderListenerProvider;

  private final Provider<CardReaderDispatch.FirmwareUpdateListener> firmwareUpdateListenerProvider;

  private final Provider<CardReaderDispatch.PaymentListener> paymentListenerProvider;

  private final Provider<CardReaderDispatch.NfcPaymentListener> nfcPaymentListenerProvider;

  private final Provider<CardReaderDispatch.CompletedPaymentListener> completedPaymentListenerProvider;

  private final Provider<SecureSessionRevocationFeature> secureSessionRevocationFeatureProvider;

  private final Provider<CardReader> cardReaderProvider;

  private final Provider<CardReaderFactory> cardReaderFactoryProvider;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  /**
   * Stores the providers without calling any of them, so building the factory resolves nothing; an
   * exception thrown by a provider surfaces only when get runs.
   */
  public CardReaderModule_Prod_ProvideCardReaderSwigFactory(Provider<MainThread> mainThreadProvider, Provider<ExecutorService> executorServiceProvider, Provider<CardReaderFeatureLegacy> cardReaderFeatureProvider, Provider<CoreDumpFeatureLegacy> coreDumpFeatureProvider, Provider<EventLogFeatureLegacy> eventLogFeatureProvider, Provider<FirmwareUpdateFeatureLegacy> firmwareUpdateFeatureProvider, Provider<PaymentFeatureLegacy> paymentFeatureProvider, Provider<PowerFeatureLegacy> powerFeatureProvider, Provider<SecureSessionFeatureLegacy> secureSessionFeatureProvider, Provider<SecureTouchFeatureInterface> secureTouchCardReaderFeatureProvider, Provider<SystemFeatureLegacy> systemFeatureProvider, Provider<TamperFeatureLegacy> tamperFeatureProvider, Provider<UserInteractionFeatureLegacy> userInteractionFeatureProvider, Provider<CardReaderDispatch.CardReaderListener> cardReaderListenerProvider, Provider<CardReaderDispatch.FirmwareUpdateListener> firmwareUpdateListenerProvider, Provider<CardReaderDispatch.PaymentListener> paymentListenerProvider, Provider<CardReaderDispatch.NfcPaymentListener> nfcPaymentListenerProvider, Provider<CardReaderDispatch.CompletedPaymentListener> completedPaymentListenerProvider, Provider<SecureSessionRevocationFeature> secureSessionRevocationFeatureProvider, Provider<CardReader> cardReaderProvider, Provider<CardReaderFactory> cardReaderFactoryProvider, Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<CardReaderListeners> cardReaderListenersProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.cardReaderFeatureProvider = cardReaderFeatureProvider;
    this.coreDumpFeatureProvider = coreDumpFeatureProvider;
    this.eventLogFeatureProvider = eventLogFeatureProvider;
    this.firmwareUpdateFeatureProvider = firmwareUpdateFeatureProvider;
    this.paymentFeatureProvider = paymentFeatureProvider;
    this.powerFeatureProvider = powerFeatureProvider;
    this.secureSessionFeatureProvider = secureSessionFeatureProvider;
    this.secureTouchCardReaderFeatureProvider = secureTouchCardReaderFeatureProvider;
    this.systemFeatureProvider = systemFeatureProvider;
    this.tamperFeatureProvider = tamperFeatureProvider;
    this.userInteractionFeatureProvider = userInteractionFeatureProvider;
    this.cardReaderListenerProvider = cardReaderListenerProvider;
    this.firmwareUpdateListenerProvider = firmwareUpdateListenerProvider;
    this.paymentListenerProvider = paymentListenerProvider;
    this.nfcPaymentListenerProvider = nfcPaymentListenerProvider;
    this.completedPaymentListenerProvider = completedPaymentListenerProvider;
    this.secureSessionRevocationFeatureProvider = secureSessionRevocationFeatureProvider;
    this.cardReaderProvider = cardReaderProvider;
    this.cardReaderFactoryProvider = cardReaderFactoryProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
  }

  @Override
  public CardReaderSwig get() {
    // Calls the providers one after another in parameter order, so their side effects happen in
    // that order on every get, and a provider that throws stops the chain before CardReaderSwig is
    // built. Whether two calls return the same instances depends entirely on how each provider is
    // bound.
    return provideCardReaderSwig(mainThreadProvider.get(), executorServiceProvider.get(), cardReaderFeatureProvider.get(), coreDumpFeatureProvider.get(), eventLogFeatureProvider.get(), firmwareUpdateFeatureProvider.get(), paymentFeatureProvider.get(), powerFeatureProvider.get(), secureSessionFeatureProvider.get(), secureTouchCardReaderFeatureProvider.get(), systemFeatureProvider.get(), tamperFeatureProvider.get(), userInteractionFeatureProvider.get(), cardReaderListenerProvider.get(), firmwareUpdateListenerProvider.get(), paymentListenerProvider.get(), nfcPaymentListenerProvider.get(), completedPaymentListenerProvider.get(), secureSessionRevocationFeatureProvider.get(), cardReaderProvider.get(), cardReaderFactoryProvider.get(), bluetoothUtilsProvider.get(), cardReaderListenersProvider.get());
  }

  /**
   * Equivalent to the constructor; the argument order must match it exactly.
   */
  public static CardReaderModule_Prod_ProvideCardReaderSwigFactory create(Provider<MainThread> mainThreadProvider, Provider<ExecutorService> executorServiceProvider, Provider<CardReaderFeatureLegacy> cardReaderFeatureProvider, Provider<CoreDumpFeatureLegacy> coreDumpFeatureProvider, Provider<EventLogFeatureLegacy> eventLogFeatureProvider, Provider<FirmwareUpdateFeatureLegacy> firmwareUpdateFeatureProvider, Provider<PaymentFeatureLegacy> paymentFeatureProvider, Provider<PowerFeatureLegacy> powerFeatureProvider, Provider<SecureSessionFeatureLegacy> secureSessionFeatureProvider, Provider<SecureTouchFeatureInterface> secureTouchCardReaderFeatureProvider, Provider<SystemFeatureLegacy> systemFeatureProvider, Provider<TamperFeatureLegacy> tamperFeatureProvider, Provider<UserInteractionFeatureLegacy> userInteractionFeatureProvider, Provider<CardReaderDispatch.CardReaderListener> cardReaderListenerProvider, Provider<CardReaderDispatch.FirmwareUpdateListener> firmwareUpdateListenerProvider, Provider<CardReaderDispatch.PaymentListener> paymentListenerProvider, Provider<CardReaderDispatch.NfcPaymentListener> nfcPaymentListenerProvider, Provider<CardReaderDispatch.CompletedPaymentListener> completedPaymentListenerProvider, Provider<SecureSessionRevocationFeature> secureSessionRevocationFeatureProvider, Provider<CardReader> cardReaderProvider, Provider<CardReaderFactory> cardReaderFactoryProvider, Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<CardReaderListeners> cardReaderListenersProvider) {
    return new CardReaderModule_Prod_ProvideCardReaderSwigFactory(mainThreadProvider, executorServiceProvider, cardReaderFeatureProvider, coreDumpFeatureProvider, eventLogFeatureProvider, firmwareUpdateFeatureProvider, paymentFeatureProvider, powerFeatureProvider, secureSessionFeatureProvider, secureTouchCardReaderFeatureProvider, systemFeatureProvider, tamperFeatureProvider, userInteractionFeatureProvider, cardReaderListenerProvider, firmwareUpdateListenerProvider, paymentListenerProvider, nfcPaymentListenerProvider, completedPaymentListenerProvider, secureSessionRevocationFeatureProvider, cardReaderProvider, cardReaderFactoryProvider, bluetoothUtilsProvider, cardReaderListenersProvider);
  }

  /**
   * Four parameters, the core dump, firmware update, payment and secure session features, are
   * declared as Object and cast back to their Legacy types before the call. Passing an object of
   * any other type therefore compiles here but throws ClassCastException at runtime. The remaining
   * nineteen keep their declared types.
   */
  public static CardReaderSwig provideCardReaderSwig(MainThread mainThread, ExecutorService executorService, CardReaderFeatureLegacy cardReaderFeature, Object coreDumpFeature, EventLogFeatureLegacy eventLogFeature, Object firmwareUpdateFeature, Object paymentFeature, PowerFeatureLegacy powerFeature, Object secureSessionFeature, SecureTouchFeatureInterface secureTouchCardReaderFeature, SystemFeatureLegacy systemFeature, TamperFeatureLegacy tamperFeature, UserInteractionFeatureLegacy userInteractionFeature, CardReaderDispatch.CardReaderListener cardReaderListener, CardReaderDispatch.FirmwareUpdateListener firmwareUpdateListener, CardReaderDispatch.PaymentListener paymentListener, CardReaderDispatch.NfcPaymentListener nfcPaymentListener, CardReaderDispatch.CompletedPaymentListener completedPaymentListener, SecureSessionRevocationFeature secureSessionRevocationFeature, CardReader cardReader, CardReaderFactory cardReaderFactory, BluetoothUtils bluetoothUtils, CardReaderListeners cardReaderListeners) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if
    // CardReaderModule.Prod returns null, so get never returns null; the arguments themselves are
    // not null-checked here.
    return Preconditions.checkNotNull(CardReaderModule.Prod.provideCardReaderSwig(mainThread, executorService, cardReaderFeature, (CoreDumpFeatureLegacy) coreDumpFeature, eventLogFeature, (FirmwareUpdateFeatureLegacy) firmwareUpdateFeature, (PaymentFeatureLegacy) paymentFeature, powerFeature, (SecureSessionFeatureLegacy) secureSessionFeature, secureTouchCardReaderFeature, systemFeature, tamperFeature, userInteractionFeature, cardReaderListener, firmwareUpdateListener, paymentListener, nfcPaymentListener, completedPaymentListener, secureSessionRevocationFeature, cardReader, cardReaderFactory, bluetoothUtils, cardReaderListeners), "Cannot return null from a non-@Nullable @Provides method");
  }
}
