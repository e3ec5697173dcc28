/*
 * Makes a new Es1TransactionMetrics on each get from the analytics provider. Each new instance
 * starts with an empty screen list and no start time, so separate instances time transactions
 * independently of one another.
 */
package com.squareup.ui.main;

import com.squareup.analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class Es1TransactionMetrics_Factory implements Factory<Es1TransactionMetrics> {
  private final Provider<Analytics> analyticsProvider;

  public Es1TransactionMetrics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Es1TransactionMetrics get() {
    return newInstance(analyticsProvider.get());
  }

  public static Es1TransactionMetrics_Factory create(Provider<Analytics> analyticsProvider) {
    return new Es1TransactionMetrics_Factory(analyticsProvider);
  }

  public static Es1TransactionMetrics newInstance(Analytics analytics) {
    return new Es1TransactionMetrics(analytics);
  }
}
