/*
 * Dagger members injector that fills BankAccountFieldsView's _countryCode field. injectMembers
 * asks the provider for a value for each instance, while the static inject_countryCode sets the
 * field from a value the caller already holds.
 */
package com.squareup.banklinking.widgets;

import com.squareup.CountryCode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BankAccountFieldsView_MembersInjector implements MembersInjector<BankAccountFieldsView> {
  private final Provider<CountryCode> _countryCodeProvider;

  public BankAccountFieldsView_MembersInjector(Provider<CountryCode> _countryCodeProvider) {
    this._countryCodeProvider = _countryCodeProvider;
  }

  public static MembersInjector<BankAccountFieldsView> create(Provider<CountryCode> _countryCodeProvider) {
    return new BankAccountFieldsView_MembersInjector(_countryCodeProvider);
  }

  @Override
  public void injectMembers(BankAccountFieldsView instance) {
    // Provider.get runs on every injection, so the provider decides whether views share one
    // CountryCode.
    inject_countryCode(instance, _countryCodeProvider.get());
  }

  public static void inject_countryCode(BankAccountFieldsView instance, CountryCode _countryCode) {
    instance._countryCode = _countryCode;
  }
}
