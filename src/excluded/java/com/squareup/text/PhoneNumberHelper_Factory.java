/*
 * Dagger factory that builds a PhoneNumberHelper from the CountryCode its provider returns. get()
 * resolves the provider on every call, so each helper receives the code current at that moment,
 * while newInstance takes the code directly.
 */
package com.squareup.text;

import com.squareup.CountryCode;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneNumberHelper_Factory implements Factory<PhoneNumberHelper> {
  private final Provider<CountryCode> countryCodeProvider;

  public PhoneNumberHelper_Factory(Provider<CountryCode> countryCodeProvider) {
    this.countryCodeProvider = countryCodeProvider;
  }

  @Override
  public PhoneNumberHelper get() {
    return new PhoneNumberHelper(countryCodeProvider.get());
  }

  public static PhoneNumberHelper_Factory create(Provider<CountryCode> countryCodeProvider) {
    return new PhoneNumberHelper_Factory(countryCodeProvider);
  }

  public static PhoneNumberHelper newInstance(CountryCode countryCode) {
    return new PhoneNumberHelper(countryCode);
  }
}
