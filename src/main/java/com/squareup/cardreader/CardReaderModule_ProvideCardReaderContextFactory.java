/*
 * Builds the CardReaderContext that the reader's component hands the reader factory. The factory
 * holds five providers for the id, reader, info, dispatch and graph initializer. get() resolves
 * all five, in that order, and passes them to the module's static method. create() is the static
 * route to a factory instance, and the static proxy rejects a null context.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for what the reader's component hands the reader factory.
 */
public final class CardReaderModule_ProvideCardReaderContextFactory implements Factory<CardReaderContext> {
  /**
   * Each of the five fields below is a provider that is resolved only in get(), not in the
   * constructor.
   */
  private final Provider<CardReaderId> cardReaderIdProvider;

  private final Provider<CardReader> cardReaderProvider;

  private final Provider<CardReaderInfo> cardReaderInfoProvider;

  private final Provider<CardReaderDispatch> cardReaderDispatchProvider;

  private final Provider<CardReaderFactory.CardReaderGraphInitializer> cardReaderGraphInitializerProvider;

  public CardReaderModule_ProvideCardReaderContextFactory(
      Provider<CardReaderId> cardReaderIdProvider,
      Provider<CardReader> cardReaderProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<CardReaderDispatch> cardReaderDispatchProvider,
      Provider<CardReaderFactory.CardReaderGraphInitializer> cardReaderGraphInitializerProvider) {
    this.cardReaderIdProvider = cardReaderIdProvider;
    this.cardReaderProvider = cardReaderProvider;
    this.cardReaderInfoProvider = cardReaderInfoProvider;
    this.cardReaderDispatchProvider = cardReaderDispatchProvider;
    this.cardReaderGraphInitializerProvider = cardReaderGraphInitializerProvider;
  }

  /**
   * Every field is resolved here, so one call builds the reader and the dispatch if they don't
   * exist yet, and then the graph initializer.
   */
  @Override public CardReaderContext get() {
    return provideCardReaderContext(cardReaderIdProvider.get(), cardReaderProvider.get(), cardReaderInfoProvider.get(), cardReaderDispatchProvider.get(), cardReaderGraphInitializerProvider.get());
  }

  /**
   * Takes the same five providers in the same order as the constructor and only forwards them.
   */
  public static CardReaderModule_ProvideCardReaderContextFactory create(
      Provider<CardReaderId> cardReaderIdProvider,
      Provider<CardReader> cardReaderProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<CardReaderDispatch> cardReaderDispatchProvider,
      Provider<CardReaderFactory.CardReaderGraphInitializer> cardReaderGraphInitializerProvider) {
    return new CardReaderModule_ProvideCardReaderContextFactory(cardReaderIdProvider, cardReaderProvider, cardReaderInfoProvider, cardReaderDispatchProvider, cardReaderGraphInitializerProvider);
  }

  /** Proxies {@link CardReaderModule#provideCardReaderContext}. */
  public static CardReaderContext provideCardReaderContext(CardReaderId cardReaderId, CardReader cardReader, CardReaderInfo cardReaderInfo, CardReaderDispatch cardReaderDispatch, CardReaderFactory.CardReaderGraphInitializer cardReaderGraphInitializer) {
    // A null return from the module's method becomes a NullPointerException with the message below
    // instead of a null context.
    return Preconditions.checkNotNull(CardReaderModule.provideCardReaderContext(cardReaderId, cardReader, cardReaderInfo, cardReaderDispatch, cardReaderGraphInitializer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
