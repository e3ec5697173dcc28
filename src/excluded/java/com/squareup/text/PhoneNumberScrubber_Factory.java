/*
 * Builds PhoneNumberScrubber objects for Dagger from a single CountryCode provider.
 */
package com.squareup.text;

import com.squareup.CountryCode;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneNumberScrubber_Factory implements Factory<PhoneNumberScrubber> {
  private final Provider<CountryCode> countryCodeProvider;

  public PhoneNumberScrubber_Factory(Provider<CountryCode> countryCodeProvider) {
    this.countryCodeProvider = countryCodeProvider;
  }

  @Override
  public PhoneNumberScrubber get() {
    // The country code is read from the provider on each call rather than when the factory is
    // built. A scrubber made later therefore gets the code the provider yields at that later time.
    return new PhoneNumberScrubber(countryCodeProvider.get());
  }

  public static PhoneNumberScrubber_Factory create(Provider<CountryCode> countryCodeProvider) {
    return new PhoneNumberScrubber_Factory(countryCodeProvider);
  }

  public static PhoneNumberScrubber newInstance(CountryCode countryCode) {
    return new PhoneNumberScrubber(countryCode);
  }
}
