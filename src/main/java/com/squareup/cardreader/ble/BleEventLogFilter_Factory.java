/*
 * Supplies BleEventLogFilter through its injected constructor. get() fetches Analytics and
 * OhSnapLogger and calls newInstance, which invokes that constructor. Each get() builds a new
 * filter with its own empty logger stack, so two calls yield filters whose stacks are separate.
 */
package com.squareup.cardreader.ble;

import com.squareup.analytics.Analytics;
import com.squareup.log.OhSnapLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleEventLogFilter_Factory implements Factory<BleEventLogFilter> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  public BleEventLogFilter_Factory(Provider<Analytics> analyticsProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
  }

  @Override public BleEventLogFilter get() {
    return newInstance(analyticsProvider.get(), ohSnapLoggerProvider.get());
  }

  public static BleEventLogFilter_Factory create(Provider<Analytics> analyticsProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    return new BleEventLogFilter_Factory(analyticsProvider, ohSnapLoggerProvider);
  }

  /**
   * No null check here, unlike the module-backed factories, because a constructor call cannot
   * yield null.
   */
  public static BleEventLogFilter newInstance(Analytics analytics,
      OhSnapLogger ohSnapLogger) {
    return new BleEventLogFilter(analytics, ohSnapLogger);
  }
}
