/*
 * Dagger factory that builds a new PhoneNumberScrubber on every get(), taking the CountryCode from
 * its provider at that moment. create() wraps a provider, and newInstance() builds directly from a
 * given code.
 */
package com.squareup.text.scrubber;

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
    // Nothing is cached here, so each call yields a separate scrubber with its own formatter.
    return newInstance(countryCodeProvider.get());
  }

  public static PhoneNumberScrubber_Factory create(Provider<CountryCode> countryCodeProvider) {
    return new PhoneNumberScrubber_Factory(countryCodeProvider);
  }

  public static PhoneNumberScrubber newInstance(CountryCode countryCode) {
    return new PhoneNumberScrubber(countryCode);
  }
}
