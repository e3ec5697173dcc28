/*
 * Supplies TransactionTypeDisplay through Dagger. get() takes Features from the provider, and
 * newInstance wraps it in a new TransactionTypeDisplay, whose displayText stream then follows that
 * Features' transaction-type flag.
 */
package com.squareup.buyercheckout;

import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionTypeDisplay_Factory implements Factory<TransactionTypeDisplay> {
  private final Provider<Features> featuresProvider;

  public TransactionTypeDisplay_Factory(Provider<Features> featuresProvider) {
    this.featuresProvider = featuresProvider;
  }

  @Override
  public TransactionTypeDisplay get() {
    return newInstance(featuresProvider.get());
  }

  public static TransactionTypeDisplay_Factory create(Provider<Features> featuresProvider) {
    return new TransactionTypeDisplay_Factory(featuresProvider);
  }

  /**
   * Usable without a provider when a Features value is already at hand.
   */
  public static TransactionTypeDisplay newInstance(Features features) {
    return new TransactionTypeDisplay(features);
  }
}
