/*
 * Builds RealPhoneNumberHelper instances for Dagger. get reads the country code from its provider
 * on each call and passes it to newInstance, which calls the injected constructor, so every get
 * returns a new helper.
 */
package com.squareup.text.phone.number;

import com.squareup.CountryCode;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealPhoneNumberHelper_Factory implements Factory<RealPhoneNumberHelper> {
  private final Provider<CountryCode> countryCodeProvider;

  public RealPhoneNumberHelper_Factory(Provider<CountryCode> countryCodeProvider) {
    this.countryCodeProvider = countryCodeProvider;
  }

  @Override public RealPhoneNumberHelper get() {
    return newInstance(countryCodeProvider.get());
  }

  public static RealPhoneNumberHelper_Factory create(Provider<CountryCode> countryCodeProvider) {
    return new RealPhoneNumberHelper_Factory(countryCodeProvider);
  }

  public static RealPhoneNumberHelper newInstance(CountryCode countryCode) {
    return new RealPhoneNumberHelper(countryCode);
  }
}
