/*
 * Sets the country code field on an existing BankAccountFieldsView. Each injectMembers call pulls
 * a fresh value from the stored provider and hands it to the static inject_countryCode, which
 * writes the field.
 */
package com.squareup.bankaccount.widgets;

import com.squareup.CountryCode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BankAccountFieldsView_MembersInjector implements MembersInjector<BankAccountFieldsView> {
  private final Provider<CountryCode> _countryCodeProvider;

  public BankAccountFieldsView_MembersInjector(Provider<CountryCode> _countryCodeProvider) {
    this._countryCodeProvider = _countryCodeProvider;
  }

  @Override
  public void injectMembers(BankAccountFieldsView instance) {
    inject_countryCode(instance, _countryCodeProvider.get());
  }

  public static MembersInjector<BankAccountFieldsView> create(Provider<CountryCode> _countryCodeProvider) {
    return new BankAccountFieldsView_MembersInjector(_countryCodeProvider);
  }

  /**
   * Assigns the field directly, without a provider, so callers holding a value can fill the view
   * themselves.
   */
  public static void inject_countryCode(BankAccountFieldsView instance, CountryCode _countryCode) {
    instance._countryCode = _countryCode;
  }

}
