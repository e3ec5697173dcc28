/*
 * Builds the FirmwareUpdater for a reader by handing five dependencies to
 * CardReaderModule.provideFirmwareUpdater. Each get() resolves the listeners, the reader info and
 * the main thread. The dispatch and the reader are passed on as their Providers, so the module's
 * code decides when to fetch them. If the module returns null, this factory throws a
 * NullPointerException with the message below instead of returning it.
 */
package com.squareup.cardreader;

import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the reader's firmware updater; the dispatch and the reader stay providers.
 */
public final class CardReaderModule_ProvideFirmwareUpdaterFactory implements Factory<FirmwareUpdater> {
  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  private final Provider<CardReaderDispatch> cardReaderDispatchProvider;

  private final Provider<CardReader> cardReaderProvider;

  private final Provider<CardReaderInfo> cardReaderInfoProvider;

  private final Provider<MainThread> mainThreadProvider;

  public CardReaderModule_ProvideFirmwareUpdaterFactory(
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderDispatch> cardReaderDispatchProvider,
      Provider<CardReader> cardReaderProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<MainThread> mainThreadProvider) {
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.cardReaderDispatchProvider = cardReaderDispatchProvider;
    this.cardReaderProvider = cardReaderProvider;
    this.cardReaderInfoProvider = cardReaderInfoProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override public FirmwareUpdater get() {
    // The listeners, the info and the main thread are resolved in that order. The two Providers
    // are not invoked here, so building the updater does not by itself bring the dispatch or the
    // reader into existence.
    return provideFirmwareUpdater(cardReaderListenersProvider.get(), cardReaderDispatchProvider, cardReaderProvider, cardReaderInfoProvider.get(), mainThreadProvider.get());
  }

  public static CardReaderModule_ProvideFirmwareUpdaterFactory create(
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderDispatch> cardReaderDispatchProvider,
      Provider<CardReader> cardReaderProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<MainThread> mainThreadProvider) {
    return new CardReaderModule_ProvideFirmwareUpdaterFactory(cardReaderListenersProvider, cardReaderDispatchProvider, cardReaderProvider, cardReaderInfoProvider, mainThreadProvider);
  }

  /** Proxies {@link CardReaderModule#provideFirmwareUpdater}. */
  public static FirmwareUpdater provideFirmwareUpdater(CardReaderListeners cardReaderListeners, Provider<CardReaderDispatch> cardReaderDispatch, Provider<CardReader> cardReader, CardReaderInfo cardReaderInfo, MainThread mainThread) {
    // Being static lets a component call it directly with arguments it has already resolved. The
    // check applies only to the returned value, not to the inputs.
    return Preconditions.checkNotNull(CardReaderModule.provideFirmwareUpdater(cardReaderListeners, cardReaderDispatch, cardReader, cardReaderInfo, mainThread),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
