/*
 * Supplies the user ID String to Dagger: get() pulls a String from the upstream provider, runs it
 * through LoggedInAccountModule.provideUserId and rejects a null result.
 */
package com.squareup.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInAccountModule_ProvideUserIdFactory implements Factory<String> {
  private final Provider<String> userIdProvider;

  public LoggedInAccountModule_ProvideUserIdFactory(Provider<String> userIdProvider) {
    this.userIdProvider = userIdProvider;
  }

  @Override
  public String get() {
    return provideUserId(userIdProvider.get());
  }

  public static LoggedInAccountModule_ProvideUserIdFactory create(Provider<String> userIdProvider) {
    return new LoggedInAccountModule_ProvideUserIdFactory(userIdProvider);
  }

  /** Proxies {@link LoggedInAccountModule#provideUserId(String)}. */
  public static String provideUserId(String userId) {
    // Unlike the @MaybeUserId path in AccountStatusModule, this one never yields null; a null from
    // the module method throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        LoggedInAccountModule.provideUserId(userId),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
