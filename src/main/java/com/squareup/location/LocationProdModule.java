/*
 * Binds the location interfaces to their production classes, so injecting CountryCodeGuesser
 * yields DefaultCountryCodeGuesser and injecting ContinuousLocationMonitor yields the app-scoped
 * RealLocationMonitor.
 */
package com.squareup.location;

import com.squareup.core.location.monitors.ContinuousLocationMonitor;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LocationProdModule {
  @Binds
  abstract CountryCodeGuesser provideCountryCodeGuesser(DefaultCountryCodeGuesser countryCodeGuesser);

  @Binds
  abstract ContinuousLocationMonitor provideContinuousLocationMonitor(
      RealLocationMonitor locationMonitor);
}
