/*
 * Supplies the payment listener in the same way as its sibling factories: the PaymentProcessor is
 * resolved and given to CardReaderModule.providePaymentListener.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for one face of the payment processor's listener of the reader library.
 */
public final class CardReaderModule_ProvidePaymentListenerFactory implements Factory<CardReaderDispatch.PaymentListener> {
  private final Provider<PaymentProcessor> paymentProcessorProvider;

  public CardReaderModule_ProvidePaymentListenerFactory(
      Provider<PaymentProcessor> paymentProcessorProvider) {
    this.paymentProcessorProvider = paymentProcessorProvider;
  }

  @Override public CardReaderDispatch.PaymentListener get() {
    // Resolving the processor on each call keeps this factory stateless apart from its Provider.
    return providePaymentListener(paymentProcessorProvider.get());
  }

  public static CardReaderModule_ProvidePaymentListenerFactory create(
      Provider<PaymentProcessor> paymentProcessorProvider) {
    return new CardReaderModule_ProvidePaymentListenerFactory(paymentProcessorProvider);
  }

  /** Proxies {@link CardReaderModule#providePaymentListener}. */
  public static CardReaderDispatch.PaymentListener providePaymentListener(PaymentProcessor paymentProcessor) {
    // Being static lets a component call it directly with a processor it already holds. A null
    // result throws a NullPointerException.
    return Preconditions.checkNotNull(CardReaderModule.providePaymentListener(paymentProcessor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
