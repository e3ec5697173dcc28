/*
 * Supplies the reader callback listener for graphs that include AllExceptDipper. get() pulls the
 * initializer from its provider and passes it through the module's static method, and a null
 * result from that method is rejected.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the listener of the reader library's reader callbacks: the initializer.
 */
public final class CardReaderModule_AllExceptDipper_ProvideCardReaderListenerFactory implements Factory<CardReaderDispatch.CardReaderListener> {
  /**
   * Resolved only when get() is called, so building this factory builds no initializer.
   */
  private final Provider<CardReaderInitializer> cardReaderInitializerProvider;

  public CardReaderModule_AllExceptDipper_ProvideCardReaderListenerFactory(
      Provider<CardReaderInitializer> cardReaderInitializerProvider) {
    this.cardReaderInitializerProvider = cardReaderInitializerProvider;
  }

  /**
   * Asks the provider each time; whether that yields one initializer or a new one depends on how
   * that provider is scoped.
   */
  @Override public CardReaderDispatch.CardReaderListener get() {
    return provideCardReaderListener(cardReaderInitializerProvider.get());
  }

  public static CardReaderModule_AllExceptDipper_ProvideCardReaderListenerFactory create(
      Provider<CardReaderInitializer> cardReaderInitializerProvider) {
    return new CardReaderModule_AllExceptDipper_ProvideCardReaderListenerFactory(cardReaderInitializerProvider);
  }

  /** Proxies {@link CardReaderModule.AllExceptDipper#provideCardReaderListener}. */
  public static CardReaderDispatch.CardReaderListener provideCardReaderListener(CardReaderInitializer cardReaderInitializer) {
    // checkNotNull throws a NullPointerException carrying this message if the module's method ever
    // returns null.
    return Preconditions.checkNotNull(CardReaderModule.AllExceptDipper.provideCardReaderListener(cardReaderInitializer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
