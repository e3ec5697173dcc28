/*
 * Builds R6CardReaderAwakener for Dagger. get() passes the dispatch provider through without
 * resolving it, but resolves the clock and constants on each call. Every get() therefore makes a
 * new awakener with its own last-wake time. create() only wraps the providers, and newInstance()
 * takes the values directly.
 */
package com.squareup.cardreader;

import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for R6CardReaderAwakener. The dispatch is handed over as its Provider, so the
 * awakener can be built while the dispatch is still being wired.
 */
public final class R6CardReaderAwakener_Factory implements Factory<R6CardReaderAwakener> {
  /**
   * This provider is kept as a Provider and never called here; the awakener calls get() itself
   * when it wakes the reader.
   */
  private final Provider<CardReaderDispatch> cardReaderDispatchProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CardReaderConstants> cardReaderConstantsProvider;

  public R6CardReaderAwakener_Factory(Provider<CardReaderDispatch> cardReaderDispatchProvider,
      Provider<Clock> clockProvider, Provider<CardReaderConstants> cardReaderConstantsProvider) {
    this.cardReaderDispatchProvider = cardReaderDispatchProvider;
    this.clockProvider = clockProvider;
    this.cardReaderConstantsProvider = cardReaderConstantsProvider;
  }

  @Override
  public R6CardReaderAwakener get() {
    return new R6CardReaderAwakener(cardReaderDispatchProvider, clockProvider.get(),
        cardReaderConstantsProvider.get());
  }

  public static R6CardReaderAwakener_Factory create(
      Provider<CardReaderDispatch> cardReaderDispatchProvider, Provider<Clock> clockProvider,
      Provider<CardReaderConstants> cardReaderConstantsProvider) {
    return new R6CardReaderAwakener_Factory(cardReaderDispatchProvider, clockProvider,
        cardReaderConstantsProvider);
  }

  /**
   * Takes the same arguments as the constructor, with the dispatch still passed as a Provider.
   */
  public static R6CardReaderAwakener newInstance(Provider<CardReaderDispatch> cardReaderDispatch,
      Clock clock, CardReaderConstants cardReaderConstants) {
    return new R6CardReaderAwakener(cardReaderDispatch, clock, cardReaderConstants);
  }
}
