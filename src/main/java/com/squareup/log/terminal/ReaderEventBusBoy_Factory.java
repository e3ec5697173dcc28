/*
 * Supplies ReaderEventBusBoy objects for Dagger by pulling an Analytics and a SwipeBus from their
 * providers on each get call. create only wraps the two providers; newInstance builds the object
 * straight from ready values, and get goes through it.
 */
package com.squareup.log.terminal;

import com.squareup.analytics.Analytics;
import com.squareup.wavpool.swipe.SwipeBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderEventBusBoy_Factory implements Factory<ReaderEventBusBoy> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<SwipeBus> swipeBusProvider;

  public ReaderEventBusBoy_Factory(Provider<Analytics> analyticsProvider,
      Provider<SwipeBus> swipeBusProvider) {
    this.analyticsProvider = analyticsProvider;
    this.swipeBusProvider = swipeBusProvider;
  }

  @Override
  public ReaderEventBusBoy get() {
    // Both providers are read on each call and nothing is cached here.
    return newInstance(analyticsProvider.get(), swipeBusProvider.get());
  }

  public static ReaderEventBusBoy_Factory create(Provider<Analytics> analyticsProvider,
      Provider<SwipeBus> swipeBusProvider) {
    return new ReaderEventBusBoy_Factory(analyticsProvider, swipeBusProvider);
  }

  public static ReaderEventBusBoy newInstance(Analytics analytics, SwipeBus swipeBus) {
    return new ReaderEventBusBoy(analytics, swipeBus);
  }
}
