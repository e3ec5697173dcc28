/*
 * Supplies the merchant token String to Dagger: each get() takes a String from the upstream
 * provider and passes it through LoggedInAccountModule.provideMerchantToken, refusing a null
 * result.
 */
package com.squareup.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInAccountModule_ProvideMerchantTokenFactory implements Factory<String> {
  private final Provider<String> merchantTokenProvider;

  public LoggedInAccountModule_ProvideMerchantTokenFactory(
      Provider<String> merchantTokenProvider) {
    this.merchantTokenProvider = merchantTokenProvider;
  }

  @Override
  public String get() {
    // The upstream provider is read on every call and nothing is held here, so a changed upstream
    // value shows up on the next get().
    return provideMerchantToken(merchantTokenProvider.get());
  }

  public static LoggedInAccountModule_ProvideMerchantTokenFactory create(
      Provider<String> merchantTokenProvider) {
    return new LoggedInAccountModule_ProvideMerchantTokenFactory(merchantTokenProvider);
  }

  /** Proxies {@link LoggedInAccountModule#provideMerchantToken(String)}. */
  public static String provideMerchantToken(String merchantToken) {
    // A null from the module method fails here with a NullPointerException carrying this message,
    // so callers of get() never receive null.
    return Preconditions.checkNotNull(
        LoggedInAccountModule.provideMerchantToken(merchantToken),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
