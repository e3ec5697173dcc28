/*
 * Assembles CardReaderFeature from eight providers. The constructor and create only store them.
 * Each get pulls one value from every provider, in the constructor's argument order, and builds a
 * new CardReaderFeature, with nothing cached between calls. newInstance gives the same
 * construction from plain values for callers that already hold them.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import com.squareup.crashnado.Crashnado;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class CardReaderFeature_Factory implements Factory<CardReaderFeature> {
  /**
   * Boxed Boolean because Provider needs an object type; get passes the value on as returned.
   */
  private final Provider<Boolean> loggingEnabledProvider;
  private final Provider<Crashnado> crashnadoProvider;
  private final Provider<LcrBackend> backendProvider;
  private final Provider<TimerApi> timerApiProvider;
  private final Provider<ExecutorService> lcrExecutorProvider;
  private final Provider<CardReaderLogBridge> cardReaderLogBridgeProvider;
  private final Provider<CardReaderConstants> cardReaderConstantsProvider;
  /**
   * The field order matches the constructor, create and the argument list in get. Adding a
   * dependency means changing all four together.
   */
  private final Provider<CardreaderNativeInterface> cardreaderNativeProvider;

  public CardReaderFeature_Factory(Provider<Boolean> loggingEnabledProvider,
      Provider<Crashnado> crashnadoProvider, Provider<LcrBackend> backendProvider,
      Provider<TimerApi> timerApiProvider, Provider<ExecutorService> lcrExecutorProvider,
      Provider<CardReaderLogBridge> cardReaderLogBridgeProvider,
      Provider<CardReaderConstants> cardReaderConstantsProvider,
      Provider<CardreaderNativeInterface> cardreaderNativeProvider) {
    this.loggingEnabledProvider = loggingEnabledProvider;
    this.crashnadoProvider = crashnadoProvider;
    this.backendProvider = backendProvider;
    this.timerApiProvider = timerApiProvider;
    this.lcrExecutorProvider = lcrExecutorProvider;
    this.cardReaderLogBridgeProvider = cardReaderLogBridgeProvider;
    this.cardReaderConstantsProvider = cardReaderConstantsProvider;
    this.cardreaderNativeProvider = cardreaderNativeProvider;
  }

  @Override
  public CardReaderFeature get() {
    // Java evaluates these arguments left to right, so the providers are asked in this order. A
    // provider that throws stops construction before the later ones are called.
    return new CardReaderFeature(loggingEnabledProvider.get(), crashnadoProvider.get(), backendProvider.get(), timerApiProvider.get(), lcrExecutorProvider.get(), cardReaderLogBridgeProvider.get(), cardReaderConstantsProvider.get(), cardreaderNativeProvider.get());
  }

  public static CardReaderFeature_Factory create(Provider<Boolean> loggingEnabledProvider,
      Provider<Crashnado> crashnadoProvider, Provider<LcrBackend> backendProvider,
      Provider<TimerApi> timerApiProvider, Provider<ExecutorService> lcrExecutorProvider,
      Provider<CardReaderLogBridge> cardReaderLogBridgeProvider,
      Provider<CardReaderConstants> cardReaderConstantsProvider,
      Provider<CardreaderNativeInterface> cardreaderNativeProvider) {
    return new CardReaderFeature_Factory(loggingEnabledProvider, crashnadoProvider, backendProvider, timerApiProvider, lcrExecutorProvider, cardReaderLogBridgeProvider, cardReaderConstantsProvider, cardreaderNativeProvider);
  }

  /** Proxies {@link CardReaderFeature#CardReaderFeature}. */
  public static CardReaderFeature newInstance(Boolean loggingEnabled, Crashnado crashnado,
      LcrBackend backend, TimerApi timerApi, ExecutorService lcrExecutor,
      CardReaderLogBridge cardReaderLogBridge, Object cardReaderConstants,
      CardreaderNativeInterface cardreaderNative) {
    // cardReaderConstants is typed Object in this signature and cast back here. A non-null value
    // of another type throws ClassCastException at this cast.
    return new CardReaderFeature(loggingEnabled, crashnado, backend, timerApi, lcrExecutor, cardReaderLogBridge, (CardReaderConstants) cardReaderConstants, cardreaderNative);
  }
}
