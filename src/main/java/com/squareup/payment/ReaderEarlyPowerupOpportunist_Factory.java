/*
 * Builds ReaderEarlyPowerupOpportunist from a card reader hub, a clock and feature flags, which
 * are read from their providers on every get() call. Each call therefore makes a new instance with
 * its own last-hint time. Since the hint throttle lives in the instance, two instances would each
 * keep a separate 60-second window and could both send hints.
 */
package com.squareup.payment;

import com.squareup.cardreader.CardReaderHub;
import com.squareup.settings.server.Features;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderEarlyPowerupOpportunist_Factory
    implements Factory<ReaderEarlyPowerupOpportunist> {
  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<Features> featuresProvider;

  public ReaderEarlyPowerupOpportunist_Factory(Provider<CardReaderHub> cardReaderHubProvider,
      Provider<Clock> clockProvider, Provider<Features> featuresProvider) {
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.clockProvider = clockProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public ReaderEarlyPowerupOpportunist get() {
    // Arguments follow the constructor's order: hub, then clock, then features.
    return newInstance(cardReaderHubProvider.get(), clockProvider.get(), featuresProvider.get());
  }

  public static ReaderEarlyPowerupOpportunist_Factory create(
      Provider<CardReaderHub> cardReaderHubProvider, Provider<Clock> clockProvider,
      Provider<Features> featuresProvider) {
    return new ReaderEarlyPowerupOpportunist_Factory(cardReaderHubProvider, clockProvider,
        featuresProvider);
  }

  /**
   * Builds an instance from values the caller already holds, without going through the providers.
   */
  public static ReaderEarlyPowerupOpportunist newInstance(CardReaderHub cardReaderHub, Clock clock,
      Features features) {
    return new ReaderEarlyPowerupOpportunist(cardReaderHub, clock, features);
  }
}
