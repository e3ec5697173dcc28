/*
 * Dagger factory for ValidatedLocationCacheProvider. It combines a continuous location monitor, a
 * last-best-location store and a location comparer. The monitor comes from whatever binding
 * supplies ContinuousLocationMonitor.
 */
package com.squareup.location;

import com.squareup.core.location.LastBestLocationStore;
import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidatedLocationCacheProvider_Factory implements Factory<ValidatedLocationCacheProvider> {
  private final Provider<ContinuousLocationMonitor> monitorProvider;

  private final Provider<LastBestLocationStore> storeProvider;

  private final Provider<LocationComparer> comparerProvider;

  public ValidatedLocationCacheProvider_Factory(
      Provider<ContinuousLocationMonitor> monitorProvider,
      Provider<LastBestLocationStore> storeProvider,
      Provider<LocationComparer> comparerProvider) {
    this.monitorProvider = monitorProvider;
    this.storeProvider = storeProvider;
    this.comparerProvider = comparerProvider;
  }

  @Override
  public ValidatedLocationCacheProvider get() {
    // Resolves all three providers on every call, so each call yields a fresh
    // ValidatedLocationCacheProvider.
    return newInstance(monitorProvider.get(), storeProvider.get(), comparerProvider.get());
  }

  public static ValidatedLocationCacheProvider_Factory create(
      Provider<ContinuousLocationMonitor> monitorProvider,
      Provider<LastBestLocationStore> storeProvider,
      Provider<LocationComparer> comparerProvider) {
    return new ValidatedLocationCacheProvider_Factory(monitorProvider, storeProvider, comparerProvider);
  }

  /**
   * Static path for callers that already hold the three dependencies. It passes them unchanged to
   * the constructor in monitor, store, comparer order.
   */
  public static ValidatedLocationCacheProvider newInstance(ContinuousLocationMonitor monitor,
      LastBestLocationStore store, LocationComparer locationComparer) {
    return new ValidatedLocationCacheProvider(monitor, store, locationComparer);
  }
}
