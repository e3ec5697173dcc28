/*
 * Supplies the session id as a String by resolving the SessionIdPIIProvider and passing it to
 * AccountModule.Prod.provideSessionId. Nothing is cached: every get call asks the provider again
 * and returns whatever id it reports at that moment.
 */
package com.squareup.account;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountModule_Prod_ProvideSessionIdFactory implements Factory<String> {
  private final Provider<SessionIdPIIProvider> sessionIdPIIProvider;

  public AccountModule_Prod_ProvideSessionIdFactory(
      Provider<SessionIdPIIProvider> sessionIdPIIProvider) {
    this.sessionIdPIIProvider = sessionIdPIIProvider;
  }

  @Override
  public String get() {
    return provideSessionId(sessionIdPIIProvider.get());
  }

  public static AccountModule_Prod_ProvideSessionIdFactory create(
      Provider<SessionIdPIIProvider> sessionIdPIIProvider) {
    return new AccountModule_Prod_ProvideSessionIdFactory(sessionIdPIIProvider);
  }

  /**
   * Static path used by get; it delegates straight to the module method, so both give the same
   * value.
   */
  public static String provideSessionId(SessionIdPIIProvider sessionIdPIIProvider) {
    return AccountModule.Prod.provideSessionId(sessionIdPIIProvider);
  }
}
