/*
 * Supplies the @MaybeMerchantToken String by handing the resolved PersistentAccountStatusService
 * to AccountStatusModule.provideMerchantToken on each get().
 */
package com.squareup.accountstatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountStatusModule_ProvideMerchantTokenFactory implements Factory<String> {
  private final Provider<PersistentAccountStatusService> serviceCacheProvider;

  public AccountStatusModule_ProvideMerchantTokenFactory(
      Provider<PersistentAccountStatusService> serviceCacheProvider) {
    this.serviceCacheProvider = serviceCacheProvider;
  }

  @Override
  public String get() {
    return provideMerchantToken(serviceCacheProvider.get());
  }

  public static AccountStatusModule_ProvideMerchantTokenFactory create(
      Provider<PersistentAccountStatusService> serviceCacheProvider) {
    return new AccountStatusModule_ProvideMerchantTokenFactory(serviceCacheProvider);
  }

  /**
   * Proxies {@link AccountStatusModule#provideMerchantToken(PersistentAccountStatusService)}.
   */
  public static String provideMerchantToken(PersistentAccountStatusService serviceCache) {
    // Returned unchecked: when the cached status has no user the module yields null, and that null
    // reaches the injection site, in line with the Maybe qualifier.
    return AccountStatusModule.provideMerchantToken(serviceCache);
  }
}
