/*
 * Dagger factory for PaymentCounter. get() reads the hub from its provider and builds a new
 * counter on each call, create() only wraps the provider, and newInstance() takes the hub
 * directly.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentCounter_Factory implements Factory<PaymentCounter> {
  private final Provider<CardReaderHub> cardReaderHubProvider;

  public PaymentCounter_Factory(Provider<CardReaderHub> cardReaderHubProvider) {
    this.cardReaderHubProvider = cardReaderHubProvider;
  }

  @Override
  public PaymentCounter get() {
    // The hub is fetched on every get(), not when the factory is built.
    return newInstance(cardReaderHubProvider.get());
  }

  public static PaymentCounter_Factory create(Provider<CardReaderHub> cardReaderHubProvider) {
    return new PaymentCounter_Factory(cardReaderHubProvider);
  }

  public static PaymentCounter newInstance(CardReaderHub cardReaderHub) {
    return new PaymentCounter(cardReaderHub);
  }
}
