/*
 * Builds the reader's PaymentProcessor from the real listeners, the reader info, the mag swipe
 * failure filter and the firmware updater, with the dispatch passed as its Provider. Each get()
 * resolves four Providers in argument order. Only the dispatch is left for
 * CardReaderModule.providePaymentProcessor's code to fetch when it needs it. The listeners here
 * are the concrete RealCardReaderListeners, not the CardReaderListeners interface that the
 * firmware updater factory takes.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the reader's payment processor; the dispatch stays a provider.
 */
public final class CardReaderModule_ProvidePaymentProcessorFactory implements Factory<PaymentProcessor> {
  private final Provider<RealCardReaderListeners> cardReaderListenersProvider;

  private final Provider<CardReaderDispatch> cardReaderDispatchProvider;

  private final Provider<CardReaderInfo> cardReaderInfoProvider;

  private final Provider<MagSwipeFailureFilter> magSwipeFailureFilterProvider;

  /**
   * Because get() resolves this Provider, building a processor also builds or fetches a
   * FirmwareUpdater, and that updater's own factory in turn resolves listeners, info and the main
   * thread.
   */
  private final Provider<FirmwareUpdater> firmwareUpdaterProvider;

  public CardReaderModule_ProvidePaymentProcessorFactory(
      Provider<RealCardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderDispatch> cardReaderDispatchProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<MagSwipeFailureFilter> magSwipeFailureFilterProvider,
      Provider<FirmwareUpdater> firmwareUpdaterProvider) {
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.cardReaderDispatchProvider = cardReaderDispatchProvider;
    this.cardReaderInfoProvider = cardReaderInfoProvider;
    this.magSwipeFailureFilterProvider = magSwipeFailureFilterProvider;
    this.firmwareUpdaterProvider = firmwareUpdaterProvider;
  }

  @Override public PaymentProcessor get() {
    // The dispatch Provider itself is passed through. Calling cardReaderDispatchProvider.get()
    // here would resolve the dispatch before the processor exists.
    return providePaymentProcessor(cardReaderListenersProvider.get(), cardReaderDispatchProvider, cardReaderInfoProvider.get(), magSwipeFailureFilterProvider.get(), firmwareUpdaterProvider.get());
  }

  public static CardReaderModule_ProvidePaymentProcessorFactory create(
      Provider<RealCardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderDispatch> cardReaderDispatchProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<MagSwipeFailureFilter> magSwipeFailureFilterProvider,
      Provider<FirmwareUpdater> firmwareUpdaterProvider) {
    return new CardReaderModule_ProvidePaymentProcessorFactory(cardReaderListenersProvider, cardReaderDispatchProvider, cardReaderInfoProvider, magSwipeFailureFilterProvider, firmwareUpdaterProvider);
  }

  /** Proxies {@link CardReaderModule#providePaymentProcessor}. */
  public static PaymentProcessor providePaymentProcessor(RealCardReaderListeners cardReaderListeners, Provider<CardReaderDispatch> cardReaderDispatch, CardReaderInfo cardReaderInfo, MagSwipeFailureFilter magSwipeFailureFilter, FirmwareUpdater firmwareUpdater) {
    // If the module returns null, this line throws a NullPointerException.
    return Preconditions.checkNotNull(CardReaderModule.providePaymentProcessor(cardReaderListeners, cardReaderDispatch, cardReaderInfo, magSwipeFailureFilter, firmwareUpdater),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
