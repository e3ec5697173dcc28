/*
 * Builds an ImpersonatingBanner from the account settings and the impersonating flag, both taken
 * from their providers on every get.
 */
package com.squareup.ui.main;

import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImpersonatingBanner_Factory implements Factory<ImpersonatingBanner> {
  private final Provider<AccountStatusSettings> settingsProvider;

  /**
   * The Boolean from this provider is unboxed when passed to newInstance, so a null value would
   * throw a NullPointerException there.
   */
  private final Provider<Boolean> impersonatingProvider;

  public ImpersonatingBanner_Factory(Provider<AccountStatusSettings> settingsProvider,
      Provider<Boolean> impersonatingProvider) {
    this.settingsProvider = settingsProvider;
    this.impersonatingProvider = impersonatingProvider;
  }

  @Override
  public ImpersonatingBanner get() {
    return newInstance(settingsProvider.get(), impersonatingProvider.get());
  }

  public static ImpersonatingBanner_Factory create(
      Provider<AccountStatusSettings> settingsProvider, Provider<Boolean> impersonatingProvider) {
    return new ImpersonatingBanner_Factory(settingsProvider, impersonatingProvider);
  }

  /**
   * Other generated code can call this directly with values it already has, skipping the
   * providers.
   */
  public static ImpersonatingBanner newInstance(AccountStatusSettings settings,
      boolean impersonating) {
    return new ImpersonatingBanner(settings, impersonating);
  }
}
