/*
 * Supplies CountryCode to Dagger by resolving PersistentAccountStatusService from its provider on
 * each get() and delegating to AccountStatusModule.provideCountryCode, whose US fallback keeps the
 * result non-null.
 */
package com.squareup.accountstatus;

import com.squareup.CountryCode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountStatusModule_ProvideCountryCodeFactory implements Factory<CountryCode> {
  private final Provider<PersistentAccountStatusService> persistentAccountServiceProvider;

  public AccountStatusModule_ProvideCountryCodeFactory(
      Provider<PersistentAccountStatusService> persistentAccountServiceProvider) {
    this.persistentAccountServiceProvider = persistentAccountServiceProvider;
  }

  @Override
  public CountryCode get() {
    // The service is fetched on every call, so the country code reflects whatever status is cached
    // at that moment.
    return provideCountryCode(persistentAccountServiceProvider.get());
  }

  public static AccountStatusModule_ProvideCountryCodeFactory create(
      Provider<PersistentAccountStatusService> persistentAccountServiceProvider) {
    return new AccountStatusModule_ProvideCountryCodeFactory(persistentAccountServiceProvider);
  }

  /** Proxies {@link AccountStatusModule#provideCountryCode(PersistentAccountStatusService)}. */
  public static CountryCode provideCountryCode(
      PersistentAccountStatusService persistentAccountService) {
    // Given the module's fallback this check should never trip; if it did, it would throw
    // NullPointerException with this message instead of injecting null.
    return Preconditions.checkNotNull(
        AccountStatusModule.provideCountryCode(persistentAccountService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
