/*
 * Supplies the user token String to Dagger; each get() reads the upstream provider and passes the
 * value through LoggedInAccountModule.provideUserToken, refusing null.
 */
package com.squareup.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInAccountModule_ProvideUserTokenFactory implements Factory<String> {
  private final Provider<String> userTokenProvider;

  public LoggedInAccountModule_ProvideUserTokenFactory(Provider<String> userTokenProvider) {
    this.userTokenProvider = userTokenProvider;
  }

  @Override
  public String get() {
    return provideUserToken(userTokenProvider.get());
  }

  /**
   * Static entry point that wraps a provider in a new factory; the provider is kept, not resolved,
   * so no value is read until get().
   */
  public static LoggedInAccountModule_ProvideUserTokenFactory create(
      Provider<String> userTokenProvider) {
    return new LoggedInAccountModule_ProvideUserTokenFactory(userTokenProvider);
  }

  /** Proxies {@link LoggedInAccountModule#provideUserToken(String)}. */
  public static String provideUserToken(String userToken) {
    return Preconditions.checkNotNull(
        LoggedInAccountModule.provideUserToken(userToken),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
