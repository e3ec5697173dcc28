/*
 * Dagger factory for BackgroundJobLogger: each get() resolves Analytics from its provider and
 * builds a new logger with it, and newInstance() builds one from an Analytics already at hand.
 */
package com.squareup.backgroundjob.log;

import com.squareup.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackgroundJobLogger_Factory implements Factory<BackgroundJobLogger> {
  private final Provider<Analytics> analyticsProvider;

  public BackgroundJobLogger_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BackgroundJobLogger get() {
    // Nothing is cached, so two get() calls give two loggers.
    return newInstance(analyticsProvider.get());
  }

  public static BackgroundJobLogger_Factory create(Provider<Analytics> analyticsProvider) {
    return new BackgroundJobLogger_Factory(analyticsProvider);
  }

  public static BackgroundJobLogger newInstance(Analytics analytics) {
    return new BackgroundJobLogger(analytics);
  }
}
