/*
 * Supplies the current best Location by resolving the monitor, store and comparer providers and
 * calling LocationModule.provideLocation on every get(). The result can be null and may differ
 * between calls. A call can also write the monitor's location into the store as a side effect.
 */
package com.squareup.core.location;

import android.location.Location;

import androidx.annotation.Nullable;

import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationModule_ProvideLocationFactory implements Factory<Location> {
  private final Provider<ContinuousLocationMonitor> locationMonitorProvider;

  private final Provider<LastBestLocationStore> lastBestLocationStoreProvider;

  private final Provider<LocationComparer> comparerProvider;

  public LocationModule_ProvideLocationFactory(
      Provider<ContinuousLocationMonitor> locationMonitorProvider,
      Provider<LastBestLocationStore> lastBestLocationStoreProvider,
      Provider<LocationComparer> comparerProvider) {
    this.locationMonitorProvider = locationMonitorProvider;
    this.lastBestLocationStoreProvider = lastBestLocationStoreProvider;
    this.comparerProvider = comparerProvider;
  }

  @Override
  @Nullable
  public Location get() {
    // Unlike the other module factories, there is no null check here. The module returns null when
    // neither the stored location nor the monitor's location passes the comparer's validity check.
    return provideLocation(locationMonitorProvider.get(), lastBestLocationStoreProvider.get(), comparerProvider.get());
  }

  public static LocationModule_ProvideLocationFactory create(
      Provider<ContinuousLocationMonitor> locationMonitorProvider,
      Provider<LastBestLocationStore> lastBestLocationStoreProvider,
      Provider<LocationComparer> comparerProvider) {
    return new LocationModule_ProvideLocationFactory(locationMonitorProvider, lastBestLocationStoreProvider, comparerProvider);
  }

  @Nullable
  public static Location provideLocation(ContinuousLocationMonitor locationMonitor,
      LastBestLocationStore lastBestLocationStore, LocationComparer comparer) {
    return LocationModule.provideLocation(locationMonitor, lastBestLocationStore, comparer);
  }
}
