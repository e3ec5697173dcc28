/*
 * Dagger module that binds three location interfaces to their Android-backed implementations. Any
 * injection of ContinuousLocationMonitor therefore receives an AndroidGeoLocationMonitor.
 */
package com.squareup.location;

import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.core.location.providers.AddressProvider;

import dagger.Binds;

@dagger.Module
public abstract class AndroidGeoProdLocationModule {

  @Binds
  abstract CountryCodeGuesser provideCountryCodeGuesser(
      AndroidGeoCountryCodeGuesser countryCodeGuesser);

  @Binds
  abstract AddressProvider provideAddressProvider(AndroidGeoAddressProvider addressProvider);

  /**
   * Callers asking for the continuous-monitor interface get the concrete monitor built through its
   * injected constructor.
   */
  @Binds
  abstract ContinuousLocationMonitor provideContinuousLocationMonitor(
      AndroidGeoLocationMonitor geoLocationMonitor);
}
