/*
 * A Dagger factory for EmoneyAnalyticsLogger: get() reads the analytics provider and builds a new
 * logger, so each injection holds its own event list unless the component scopes it.
 */
package com.squareup.tmn;

import com.squareup.analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EmoneyAnalyticsLogger_Factory implements Factory<EmoneyAnalyticsLogger> {
  private final Provider<Analytics> analyticsProvider;

  public EmoneyAnalyticsLogger_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public EmoneyAnalyticsLogger get() {
    return newInstance(analyticsProvider.get());
  }

  public static EmoneyAnalyticsLogger_Factory create(Provider<Analytics> analyticsProvider) {
    return new EmoneyAnalyticsLogger_Factory(analyticsProvider);
  }

  public static EmoneyAnalyticsLogger newInstance(Analytics analytics) {
    return new EmoneyAnalyticsLogger(analytics);
  }
}
