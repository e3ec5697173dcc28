/*
 * Supplies the NFC payment listener by resolving the PaymentProcessor and passing it to
 * CardReaderModule.provideNfcListener. The factory keeps no state besides that one Provider.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for one face of the payment processor's listener of the reader library.
 */
public final class CardReaderModule_ProvideNfcListenerFactory implements Factory<CardReaderDispatch.NfcPaymentListener> {
  private final Provider<PaymentProcessor> paymentProcessorProvider;

  public CardReaderModule_ProvideNfcListenerFactory(
      Provider<PaymentProcessor> paymentProcessorProvider) {
    this.paymentProcessorProvider = paymentProcessorProvider;
  }

  @Override public CardReaderDispatch.NfcPaymentListener get() {
    // Every get() fetches the processor from its Provider again, so whether callers share one
    // processor depends on how that Provider is scoped.
    return provideNfcListener(paymentProcessorProvider.get());
  }

  public static CardReaderModule_ProvideNfcListenerFactory create(
      Provider<PaymentProcessor> paymentProcessorProvider) {
    return new CardReaderModule_ProvideNfcListenerFactory(paymentProcessorProvider);
  }

  /** Proxies {@link CardReaderModule#provideNfcListener}. */
  public static CardReaderDispatch.NfcPaymentListener provideNfcListener(PaymentProcessor paymentProcessor) {
    // If the module returns a null listener, a NullPointerException is thrown here.
    return Preconditions.checkNotNull(CardReaderModule.provideNfcListener(paymentProcessor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
