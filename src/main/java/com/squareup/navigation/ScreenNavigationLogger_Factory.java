/*
 * Builds a ScreenNavigationLogger from the Analytics its provider supplies: create() wraps the
 * provider, and get() makes a new logger on each call through newInstance.
 */
package com.squareup.navigation;

import com.squareup.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenNavigationLogger_Factory implements Factory<ScreenNavigationLogger> {
  private final Provider<Analytics> analyticsProvider;

  public ScreenNavigationLogger_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ScreenNavigationLogger get() {
    // The provider is asked on every get(), not once when the factory is built.
    return newInstance(analyticsProvider.get());
  }

  public static ScreenNavigationLogger_Factory create(Provider<Analytics> analyticsProvider) {
    return new ScreenNavigationLogger_Factory(analyticsProvider);
  }

  public static ScreenNavigationLogger newInstance(Analytics analytics) {
    return new ScreenNavigationLogger(analytics);
  }
}
