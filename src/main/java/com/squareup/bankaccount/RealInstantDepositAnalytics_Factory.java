/*
 * Dagger factory for RealInstantDepositAnalytics, built from one Analytics provider. get()
 * resolves that provider on each call and constructs a new instance through newInstance, which
 * also serves callers that already have an Analytics.
 */
package com.squareup.bankaccount;

import com.squareup.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealInstantDepositAnalytics_Factory implements Factory<RealInstantDepositAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public RealInstantDepositAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealInstantDepositAnalytics get() {
    return newInstance(analyticsProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static RealInstantDepositAnalytics_Factory create(
      Provider<Analytics> analyticsProvider) {
    return new RealInstantDepositAnalytics_Factory(analyticsProvider);
  }

  public static RealInstantDepositAnalytics newInstance(Analytics analytics) {
    return new RealInstantDepositAnalytics(analytics);
  }
}
