package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import com.squareup.crashnado.Crashnado;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Dagger factory for CardReaderFeatureLegacy in the reader components' form. The components also
 * hand in the native logging flag, Crashnado, the LCR executor, the log bridge and the constants;
 * the feature's constructor takes none of them, so they are kept here unresolved and unused.
 * Each get() builds a new feature.
 */
public final class CardReaderFeatureLegacy_Factory implements Factory<CardReaderFeatureLegacy> {
  private final Provider<Boolean> nativeLoggingEnabledProvider;

  private final Provider<Crashnado> crashnadoProvider;

  private final Provider<LcrBackend> backendProvider;

  private final Provider<TimerApiLegacy> timerApiProvider;

  private final Provider<ExecutorService> lcrExecutorProvider;

  private final Provider<CardReaderLogBridge> logBridgeProvider;

  private final Provider<CardReaderConstants> cardReaderConstantsProvider;

  private final Provider<CardreaderNativeInterface> cardreaderNativeProvider;

  public CardReaderFeatureLegacy_Factory(
      Provider<Boolean> nativeLoggingEnabledProvider,
      Provider<Crashnado> crashnadoProvider,
      Provider<LcrBackend> backendProvider,
      Provider<TimerApiLegacy> timerApiProvider,
      Provider<ExecutorService> lcrExecutorProvider,
      Provider<CardReaderLogBridge> logBridgeProvider,
      Provider<CardReaderConstants> cardReaderConstantsProvider,
      Provider<CardreaderNativeInterface> cardreaderNativeProvider) {
    this.nativeLoggingEnabledProvider = nativeLoggingEnabledProvider;
    this.crashnadoProvider = crashnadoProvider;
    this.backendProvider = backendProvider;
    this.timerApiProvider = timerApiProvider;
    this.lcrExecutorProvider = lcrExecutorProvider;
    this.logBridgeProvider = logBridgeProvider;
    this.cardReaderConstantsProvider = cardReaderConstantsProvider;
    this.cardreaderNativeProvider = cardreaderNativeProvider;
  }

  /** The backend is passed as its Provider: the feature asks it for the backend on each call. */
  @Override
  public CardReaderFeatureLegacy get() {
    return newInstance(backendProvider, timerApiProvider.get(), cardreaderNativeProvider.get());
  }

  public static CardReaderFeatureLegacy_Factory create(
      Provider<Boolean> nativeLoggingEnabledProvider,
      Provider<Crashnado> crashnadoProvider,
      Provider<LcrBackend> backendProvider,
      Provider<TimerApiLegacy> timerApiProvider,
      Provider<ExecutorService> lcrExecutorProvider,
      Provider<CardReaderLogBridge> logBridgeProvider,
      Provider<CardReaderConstants> cardReaderConstantsProvider,
      Provider<CardreaderNativeInterface> cardreaderNativeProvider) {
    return new CardReaderFeatureLegacy_Factory(
        nativeLoggingEnabledProvider,
        crashnadoProvider,
        backendProvider,
        timerApiProvider,
        lcrExecutorProvider,
        logBridgeProvider,
        cardReaderConstantsProvider,
        cardreaderNativeProvider);
  }

  public static CardReaderFeatureLegacy newInstance(Provider<LcrBackend> backend,
      TimerApiLegacy timerApi, CardreaderNativeInterface cardreaderNative) {
    return new CardReaderFeatureLegacy(backend, timerApi, cardreaderNative);
  }
}
