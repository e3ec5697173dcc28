/*
 * Supplies LocationPresenter instances to Dagger from providers of a Clock, the Location and
 * Features. create stores the providers, and get hands them to newInstance.
 */
package com.squareup.ui.main;

import android.location.Location;

import com.squareup.settings.server.Features;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationPresenter_Factory implements Factory<LocationPresenter> {
  private final Provider<Clock> clockProvider;
  private final Provider<Location> locationProvider;
  private final Provider<Features> featuresProvider;

  public LocationPresenter_Factory(Provider<Clock> clockProvider,
      Provider<Location> locationProvider, Provider<Features> featuresProvider) {
    this.clockProvider = clockProvider;
    this.locationProvider = locationProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public LocationPresenter get() {
    // The clock and features are resolved here, but the location provider is passed through
    // unresolved. The presenter then reads a fresh location on each check instead of one fixed
    // when it was built.
    return newInstance(clockProvider.get(), locationProvider, featuresProvider.get());
  }

  public static LocationPresenter_Factory create(Provider<Clock> clockProvider,
      Provider<Location> locationProvider, Provider<Features> featuresProvider) {
    return new LocationPresenter_Factory(clockProvider, locationProvider, featuresProvider);
  }

  public static LocationPresenter newInstance(Clock clock, Provider<Location> locationProvider,
      Features features) {
    return new LocationPresenter(clock, locationProvider, features);
  }
}
