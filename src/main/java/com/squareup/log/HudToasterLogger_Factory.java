/*
 * Builds HudToasterLogger instances for Dagger from one Analytics provider; get resolves it and
 * constructs through newInstance, so each call yields a new logger.
 */
package com.squareup.log;

import com.squareup.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HudToasterLogger_Factory implements Factory<HudToasterLogger> {
  private final Provider<Analytics> analyticsProvider;

  public HudToasterLogger_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public HudToasterLogger get() {
    return newInstance(analyticsProvider.get());
  }

  public static HudToasterLogger_Factory create(Provider<Analytics> analyticsProvider) {
    return new HudToasterLogger_Factory(analyticsProvider);
  }

  /**
   * Direct construction path for callers that already hold an Analytics instance.
   */
  public static HudToasterLogger newInstance(Analytics analytics) {
    return new HudToasterLogger(analytics);
  }
}
