/*
 * Supplies the unqualified String from AccountStatusModule.provideUserToken, resolving
 * PersistentAccountStatusService from its provider on each get().
 */
package com.squareup.accountstatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountStatusModule_ProvideUserTokenFactory implements Factory<String> {
  private final Provider<PersistentAccountStatusService> serviceCacheProvider;

  public AccountStatusModule_ProvideUserTokenFactory(
      Provider<PersistentAccountStatusService> serviceCacheProvider) {
    this.serviceCacheProvider = serviceCacheProvider;
  }

  @Override
  public String get() {
    return provideUserToken(serviceCacheProvider.get());
  }

  public static AccountStatusModule_ProvideUserTokenFactory create(
      Provider<PersistentAccountStatusService> serviceCacheProvider) {
    return new AccountStatusModule_ProvideUserTokenFactory(serviceCacheProvider);
  }

  /** Proxies {@link AccountStatusModule#provideUserToken(PersistentAccountStatusService)}. */
  public static String provideUserToken(PersistentAccountStatusService serviceCache) {
    // Passed through without a null check, so null comes back whenever the cached status has no
    // user, unlike LoggedInAccountModule_ProvideUserTokenFactory, which rejects null.
    return AccountStatusModule.provideUserToken(serviceCache);
  }
}
