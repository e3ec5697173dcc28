/*
 * Builds DefaultCountryCodeGuesser for Dagger from four providers. get() resolves the address
 * provider, clock and telephony manager at once but hands over the Location provider itself,
 * leaving it to the guesser to call get() when and as often as it chooses. The static create and
 * newInstance mirror the constructor for callers outside the graph.
 */
package com.squareup.location;

import android.location.Location;
import android.telephony.TelephonyManager;

import com.squareup.core.location.providers.AddressProvider;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultCountryCodeGuesser_Factory implements Factory<DefaultCountryCodeGuesser> {
  private final Provider<AddressProvider> addressProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<Location> locationProvider;

  private final Provider<TelephonyManager> tmProvider;

  public DefaultCountryCodeGuesser_Factory(Provider<AddressProvider> addressProvider,
      Provider<Clock> clockProvider, Provider<Location> locationProvider,
      Provider<TelephonyManager> tmProvider) {
    this.addressProvider = addressProvider;
    this.clockProvider = clockProvider;
    this.locationProvider = locationProvider;
    this.tmProvider = tmProvider;
  }

  @Override
  public DefaultCountryCodeGuesser get() {
    // Each call builds a new guesser with whatever the three resolved providers return right now;
    // no Location is read here.
    return new DefaultCountryCodeGuesser(addressProvider.get(), clockProvider.get(), locationProvider, tmProvider.get());
  }

  public static DefaultCountryCodeGuesser_Factory create(Provider<AddressProvider> addressProvider,
      Provider<Clock> clockProvider, Provider<Location> locationProvider,
      Provider<TelephonyManager> tmProvider) {
    return new DefaultCountryCodeGuesser_Factory(addressProvider, clockProvider, locationProvider, tmProvider);
  }

  /**
   * newInstance takes the same mixed arguments as the constructor, so a caller building the
   * guesser by hand must supply a Location provider rather than a Location.
   */
  public static DefaultCountryCodeGuesser newInstance(AddressProvider addressProvider, Clock clock,
      Provider<Location> location, TelephonyManager tm) {
    return new DefaultCountryCodeGuesser(addressProvider, clock, location, tm);
  }
}
