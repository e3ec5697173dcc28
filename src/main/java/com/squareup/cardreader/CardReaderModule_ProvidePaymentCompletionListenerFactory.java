/*
 * Supplies the completed-payment listener. Each get() resolves the PaymentProcessor, hands it to
 * CardReaderModule.providePaymentCompletionListener and returns whatever that method builds from
 * it.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for one face of the payment processor's listener of the reader library.
 */
public final class CardReaderModule_ProvidePaymentCompletionListenerFactory implements Factory<CardReaderDispatch.CompletedPaymentListener> {
  private final Provider<PaymentProcessor> paymentProcessorProvider;

  public CardReaderModule_ProvidePaymentCompletionListenerFactory(
      Provider<PaymentProcessor> paymentProcessorProvider) {
    this.paymentProcessorProvider = paymentProcessorProvider;
  }

  @Override public CardReaderDispatch.CompletedPaymentListener get() {
    // This factory caches nothing, so each call fetches the processor again and asks the module
    // again.
    return providePaymentCompletionListener(paymentProcessorProvider.get());
  }

  public static CardReaderModule_ProvidePaymentCompletionListenerFactory create(
      Provider<PaymentProcessor> paymentProcessorProvider) {
    return new CardReaderModule_ProvidePaymentCompletionListenerFactory(paymentProcessorProvider);
  }

  /** Proxies {@link CardReaderModule#providePaymentCompletionListener}. */
  public static CardReaderDispatch.CompletedPaymentListener providePaymentCompletionListener(PaymentProcessor paymentProcessor) {
    // Rejects a null from the module with a NullPointerException, so callers can rely on getting a
    // non-null listener.
    return Preconditions.checkNotNull(CardReaderModule.providePaymentCompletionListener(paymentProcessor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
