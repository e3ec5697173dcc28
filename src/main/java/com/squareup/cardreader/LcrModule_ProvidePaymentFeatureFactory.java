/*
 * Dagger Factory for LcrModule.providePaymentFeature. It holds one Provider for each parameter of
 * that method. get() resolves five of them, passes the session Provider through unresolved and
 * calls the static helper. The helper calls the module and rejects a null result.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.PaymentFeatureNativeInterface;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.TmnTimings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LcrModule_ProvidePaymentFeatureFactory implements Factory<PaymentFeatureLegacy> {
  /**
   * Never resolved here. It is passed to the module as a Provider, so the pointer is looked up
   * later, from inside the payment feature.
   */
  private final Provider<CardReaderPointer> sessionProvider;

  private final Provider<CardReaderInfo> cardReaderInfoProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<PaymentFeatureNativeInterface> paymentFeatureNativeProvider;

  private final Provider<TmnTimings> tmnTimingsProvider;

  public LcrModule_ProvidePaymentFeatureFactory(
      Provider<CardReaderPointer> sessionProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<PaymentFeatureNativeInterface> paymentFeatureNativeProvider,
      Provider<TmnTimings> tmnTimingsProvider) {
    this.sessionProvider = sessionProvider;
    this.cardReaderInfoProvider = cardReaderInfoProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.paymentFeatureNativeProvider = paymentFeatureNativeProvider;
    this.tmnTimingsProvider = tmnTimingsProvider;
  }

  /**
   * Calls get() on each dependency Provider every time. Unscoped dependencies therefore yield new
   * objects for each PaymentFeatureLegacy built.
   */
  @Override
  public PaymentFeatureLegacy get() {
    return providePaymentFeature(
        sessionProvider,
        cardReaderInfoProvider.get(),
        cardReaderListenersProvider.get(),
        mainThreadProvider.get(),
        paymentFeatureNativeProvider.get(),
        tmnTimingsProvider.get());
  }

  /**
   * Static entry point for building the factory. It does nothing beyond calling the constructor.
   */
  public static LcrModule_ProvidePaymentFeatureFactory create(
      Provider<CardReaderPointer> sessionProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<PaymentFeatureNativeInterface> paymentFeatureNativeProvider,
      Provider<TmnTimings> tmnTimingsProvider) {
    return new LcrModule_ProvidePaymentFeatureFactory(
        sessionProvider,
        cardReaderInfoProvider,
        cardReaderListenersProvider,
        mainThreadProvider,
        paymentFeatureNativeProvider,
        tmnTimingsProvider);
  }

  public static PaymentFeatureLegacy providePaymentFeature(
      Provider<CardReaderPointer> session,
      CardReaderInfo cardreaderInfo,
      CardReaderListeners cardreaderListeners,
      MainThread mainThread,
      PaymentFeatureNativeInterface paymentFeatureNative,
      TmnTimings timings) {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if the
    // module method returns null.
    return Preconditions.checkNotNull(
        LcrModule.providePaymentFeature(
            session, cardreaderInfo, cardreaderListeners, mainThread, paymentFeatureNative, timings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
