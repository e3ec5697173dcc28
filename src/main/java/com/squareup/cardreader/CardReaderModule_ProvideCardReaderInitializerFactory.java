/*
 * Builds the reader's initializer from seven providers. get() resolves five of them to objects but
 * passes the dispatch and reader providers on unresolved, so the initializer can be built before
 * either exists. create() and the constructor take the same seven providers in the same order. The
 * static proxy forwards to the module's method and rejects a null result.
 */
package com.squareup.cardreader;

import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the reader's initializer. The dispatch and the reader are passed on as
 * providers: both are built from the initializer.
 */
public final class CardReaderModule_ProvideCardReaderInitializerFactory implements Factory<CardReaderInitializer> {
  private final Provider<MainThread> mainThreadProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  private final Provider<CardReaderFactory> cardReaderFactoryProvider;

  /**
   * Kept as a provider and passed as one, since the initializer's dispatch() helper calls get() on
   * it only when a request or callback needs the dispatch.
   */
  private final Provider<CardReaderDispatch> cardReaderDispatchProvider;

  private final Provider<CardReaderInfo> cardReaderInfoProvider;

  private final Provider<FirmwareUpdater> firmwareUpdaterProvider;

  /**
   * Also passed on unresolved; the initializer calls get() on it when a status listener needs the
   * reader, such as in onReaderError.
   */
  private final Provider<CardReader> cardReaderProvider;

  public CardReaderModule_ProvideCardReaderInitializerFactory(
      Provider<MainThread> mainThreadProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderDispatch> cardReaderDispatchProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<FirmwareUpdater> firmwareUpdaterProvider,
      Provider<CardReader> cardReaderProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.cardReaderFactoryProvider = cardReaderFactoryProvider;
    this.cardReaderDispatchProvider = cardReaderDispatchProvider;
    this.cardReaderInfoProvider = cardReaderInfoProvider;
    this.firmwareUpdaterProvider = firmwareUpdaterProvider;
    this.cardReaderProvider = cardReaderProvider;
  }

  @Override public CardReaderInitializer get() {
    // Only the dispatch and reader providers go in without get(); the main thread, listeners,
    // factory, info and updater are resolved here, so building the initializer builds the updater.
    return provideCardReaderInitializer(mainThreadProvider.get(), cardReaderListenersProvider.get(), cardReaderFactoryProvider.get(), cardReaderDispatchProvider, cardReaderInfoProvider.get(), firmwareUpdaterProvider.get(), cardReaderProvider);
  }

  public static CardReaderModule_ProvideCardReaderInitializerFactory create(
      Provider<MainThread> mainThreadProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderDispatch> cardReaderDispatchProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<FirmwareUpdater> firmwareUpdaterProvider,
      Provider<CardReader> cardReaderProvider) {
    return new CardReaderModule_ProvideCardReaderInitializerFactory(mainThreadProvider, cardReaderListenersProvider, cardReaderFactoryProvider, cardReaderDispatchProvider, cardReaderInfoProvider, firmwareUpdaterProvider, cardReaderProvider);
  }

  /** Proxies {@link CardReaderModule#provideCardReaderInitializer}. */
  public static CardReaderInitializer provideCardReaderInitializer(MainThread mainThread, CardReaderListeners cardReaderListeners, CardReaderFactory cardReaderFactory, Provider<CardReaderDispatch> cardReaderDispatch, CardReaderInfo cardReaderInfo, FirmwareUpdater firmwareUpdater, Provider<CardReader> cardReader) {
    // The proxy takes the two providers as Provider types, matching the module method, and a null
    // result becomes a NullPointerException.
    return Preconditions.checkNotNull(CardReaderModule.provideCardReaderInitializer(mainThread, cardReaderListeners, cardReaderFactory, cardReaderDispatch, cardReaderInfo, firmwareUpdater, cardReader),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
