/*
 * Supplies a LocationComparer by passing the injected Clock to
 * LocationModule.provideLocationComparer.
 */
package com.squareup.core.location;

import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.util.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvideLocationComparerFactory implements Factory<LocationComparer> {
  private final Provider<Clock> clockProvider;

  public LocationModule_ProvideLocationComparerFactory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public LocationComparer get() {
    return provideLocationComparer(clockProvider.get());
  }

  public static LocationModule_ProvideLocationComparerFactory create(
      Provider<Clock> clockProvider) {
    return new LocationModule_ProvideLocationComparerFactory(clockProvider);
  }

  public static LocationComparer provideLocationComparer(Clock clock) {
    // The module gives the comparer a MaxAgeConstraint of HOURS.toMillis(2400), which is 2400 ×
    // 3,600,000 = 8,640,000,000 ms, or 100 days. A new comparer is built on each call.
    return Preconditions.checkNotNull(LocationModule.provideLocationComparer(clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
