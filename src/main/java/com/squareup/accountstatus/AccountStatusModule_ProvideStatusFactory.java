/*
 * Supplies the cached AccountStatusResponse to Dagger: each get() resolves
 * PersistentAccountStatusService and returns its getStatus() through
 * AccountStatusModule.provideStatus, rejecting null.
 */
package com.squareup.accountstatus;

import com.squareup.server.account.protos.AccountStatusResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountStatusModule_ProvideStatusFactory
    implements Factory<AccountStatusResponse> {
  private final Provider<PersistentAccountStatusService> serviceCacheProvider;

  public AccountStatusModule_ProvideStatusFactory(
      Provider<PersistentAccountStatusService> serviceCacheProvider) {
    this.serviceCacheProvider = serviceCacheProvider;
  }

  @Override
  public AccountStatusResponse get() {
    // The status is read at call time, so the caller gets whatever the service's cache returns at
    // that moment.
    return provideStatus(serviceCacheProvider.get());
  }

  public static AccountStatusModule_ProvideStatusFactory create(
      Provider<PersistentAccountStatusService> serviceCacheProvider) {
    return new AccountStatusModule_ProvideStatusFactory(serviceCacheProvider);
  }

  /** Proxies {@link AccountStatusModule#provideStatus(PersistentAccountStatusService)}. */
  public static AccountStatusResponse provideStatus(
      PersistentAccountStatusService persistentAccountService) {
    // A null from the cache fails here with NullPointerException and this message rather than
    // being injected.
    return Preconditions.checkNotNull(
        AccountStatusModule.provideStatus(persistentAccountService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
