/*
 * Supplies LoyaltyAnalytics objects for Dagger. get pulls an Analytics from its provider and
 * builds the object through newInstance, which can also be called directly with an Analytics
 * already at hand.
 */
package com.squareup.loyalty;

import com.squareup.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoyaltyAnalytics_Factory implements Factory<LoyaltyAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public LoyaltyAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LoyaltyAnalytics get() {
    return newInstance(analyticsProvider.get());
  }

  public static LoyaltyAnalytics_Factory create(Provider<Analytics> analyticsProvider) {
    return new LoyaltyAnalytics_Factory(analyticsProvider);
  }

  public static LoyaltyAnalytics newInstance(Analytics analytics) {
    return new LoyaltyAnalytics(analytics);
  }
}
