/*
 * Supplies PaymentAccuracyLogger instances. On each call, get() takes a GiftCards and an Analytics
 * from their providers and hands them to newInstance, so every call builds a new logger. create()
 * wraps the two providers, and newInstance builds a logger from values the caller already has.
 */
package com.squareup.payment;

import com.squareup.analytics.Analytics;
import com.squareup.giftcard.GiftCards;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PaymentAccuracyLogger_Factory implements Factory<PaymentAccuracyLogger> {
  private final Provider<GiftCards> giftCardsProvider;

  private final Provider<Analytics> analyticsProvider;

  public PaymentAccuracyLogger_Factory(Provider<GiftCards> giftCardsProvider, Provider<Analytics> analyticsProvider) {
    this.giftCardsProvider = giftCardsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PaymentAccuracyLogger get() {
    // Providers are read in constructor order, gift cards first and then analytics.
    return newInstance(giftCardsProvider.get(), analyticsProvider.get());
  }

  public static PaymentAccuracyLogger_Factory create(Provider<GiftCards> giftCardsProvider, Provider<Analytics> analyticsProvider) {
    return new PaymentAccuracyLogger_Factory(giftCardsProvider, analyticsProvider);
  }

  public static PaymentAccuracyLogger newInstance(GiftCards giftCards, Analytics analytics) {
    return new PaymentAccuracyLogger(giftCards, analytics);
  }
}
