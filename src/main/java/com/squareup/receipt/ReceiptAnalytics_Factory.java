/*
 * Dagger factory for ReceiptAnalytics: each get() takes an Analytics from its provider and builds
 * a new ReceiptAnalytics through newInstance, which callers can also use directly with an
 * Analytics they already have.
 */
package com.squareup.receipt;

import com.squareup.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptAnalytics_Factory implements Factory<ReceiptAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public ReceiptAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ReceiptAnalytics get() {
    return newInstance(analyticsProvider.get());
  }

  public static ReceiptAnalytics_Factory create(Provider<Analytics> analyticsProvider) {
    return new ReceiptAnalytics_Factory(analyticsProvider);
  }

  public static ReceiptAnalytics newInstance(Analytics analytics) {
    return new ReceiptAnalytics(analytics);
  }
}
