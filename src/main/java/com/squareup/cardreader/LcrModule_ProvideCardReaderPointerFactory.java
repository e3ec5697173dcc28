/*
 * Supplies the CardReaderPointer by resolving a CardReaderFeatureLegacy and passing it to
 * LcrModule's static provideCardReaderPointer. Nothing is stored, so each call builds its result
 * from the feature of that moment.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LcrModule.provideCardReaderPointer.
 * Each get() resolves the providers and asks the module again.
 */
public final class LcrModule_ProvideCardReaderPointerFactory implements Factory<CardReaderPointer> {
  private final Provider<CardReaderFeatureLegacy> cardreaderProvider;

  public LcrModule_ProvideCardReaderPointerFactory(
      Provider<CardReaderFeatureLegacy> cardreaderProvider) {
    this.cardreaderProvider = cardreaderProvider;
  }

  /**
   * The feature provider is resolved on every call, so the pointer comes from whatever feature
   * object that provider hands out at the time.
   */
  @Override
  public CardReaderPointer get() {
    return provideCardReaderPointer(
        cardreaderProvider.get());
  }

  public static LcrModule_ProvideCardReaderPointerFactory create(
      Provider<CardReaderFeatureLegacy> cardreaderProvider) {
    return new LcrModule_ProvideCardReaderPointerFactory(
        cardreaderProvider);
  }

  /**
   * A null pointer from LcrModule becomes a NullPointerException here.
   */
  public static CardReaderPointer provideCardReaderPointer(
      CardReaderFeatureLegacy cardreader) {
    return Preconditions.checkNotNull(
        LcrModule.provideCardReaderPointer(cardreader),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
