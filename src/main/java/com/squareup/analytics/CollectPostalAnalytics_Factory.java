/*
 * Dagger factory for CollectPostalAnalytics: each get() takes an Analytics value from the stored
 * provider and passes it to the constructor through newInstance.
 */
package com.squareup.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectPostalAnalytics_Factory implements Factory<CollectPostalAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public CollectPostalAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CollectPostalAnalytics get() {
    return newInstance(analyticsProvider.get());
  }

  public static CollectPostalAnalytics_Factory create(Provider<Analytics> analyticsProvider) {
    return new CollectPostalAnalytics_Factory(analyticsProvider);
  }

  public static CollectPostalAnalytics newInstance(Analytics analytics) {
    return new CollectPostalAnalytics(analytics);
  }
}
