/*
 * Supplies a LocationComparer: each get() call takes the current Clock from its provider and
 * passes it to CommonLocationModule.provideLocationComparer; create wraps a provider in a new
 * factory.
 */
package com.squareup.core.location;

import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.util.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonLocationModule_ProvideLocationComparerFactory implements Factory<LocationComparer> {
  private final Provider<Clock> clockProvider;

  public CommonLocationModule_ProvideLocationComparerFactory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public LocationComparer get() {
    return provideLocationComparer(clockProvider.get());
  }

  public static CommonLocationModule_ProvideLocationComparerFactory create(Provider<Clock> clockProvider) {
    return new CommonLocationModule_ProvideLocationComparerFactory(clockProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException carrying the message below, so
   * callers never receive a null comparer.
   */
  public static LocationComparer provideLocationComparer(Clock clock) {
    return Preconditions.checkNotNull(CommonLocationModule.provideLocationComparer(clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
