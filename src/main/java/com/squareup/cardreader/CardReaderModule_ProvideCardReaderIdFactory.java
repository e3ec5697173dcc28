/*
 * Hands out the id held by one CardReaderModule instance; the factory keeps that module rather
 * than a provider because the method it calls is an instance method.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the id the reader factory gave this reader's module.
 */
public final class CardReaderModule_ProvideCardReaderIdFactory implements Factory<CardReaderId> {
  /**
   * The module whose constructor received the id; every get() reads that same id.
   */
  private final CardReaderModule module;

  public CardReaderModule_ProvideCardReaderIdFactory(
      CardReaderModule module) {
    this.module = module;
  }

  @Override public CardReaderId get() {
    return provideCardReaderId(module);
  }

  public static CardReaderModule_ProvideCardReaderIdFactory create(
      CardReaderModule module) {
    return new CardReaderModule_ProvideCardReaderIdFactory(module);
  }

  /** Proxies {@link CardReaderModule#provideCardReaderId}. */
  public static CardReaderId provideCardReaderId(CardReaderModule instance) {
    return Preconditions.checkNotNull(instance.provideCardReaderId(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
