/*
 * Supplies the @MaybeUserId String by passing the resolved PersistentAccountStatusService to
 * AccountStatusModule.provideUserId each time get() is called.
 */
package com.squareup.accountstatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountStatusModule_ProvideUserIdFactory implements Factory<String> {
  private final Provider<PersistentAccountStatusService> serviceCacheProvider;

  public AccountStatusModule_ProvideUserIdFactory(
      Provider<PersistentAccountStatusService> serviceCacheProvider) {
    this.serviceCacheProvider = serviceCacheProvider;
  }

  @Override
  public String get() {
    return provideUserId(serviceCacheProvider.get());
  }

  public static AccountStatusModule_ProvideUserIdFactory create(
      Provider<PersistentAccountStatusService> serviceCacheProvider) {
    return new AccountStatusModule_ProvideUserIdFactory(serviceCacheProvider);
  }

  /** Proxies {@link AccountStatusModule#provideUserId(PersistentAccountStatusService)}. */
  public static String provideUserId(PersistentAccountStatusService serviceCache) {
    // No null check here: a cached status without a user yields null, and that null is passed
    // straight to the caller.
    return AccountStatusModule.provideUserId(serviceCache);
  }
}
