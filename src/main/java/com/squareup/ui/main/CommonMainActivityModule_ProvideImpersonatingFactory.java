/*
 * Supplies the impersonating flag as a Boolean, worked out by CommonMainActivityModule from the
 * AccountStatusSettings. The settings are taken from the provider on each get, so the flag is
 * computed again on every call.
 */
package com.squareup.ui.main;

import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonMainActivityModule_ProvideImpersonatingFactory
    implements Factory<Boolean> {
  private final Provider<AccountStatusSettings> settingsProvider;

  public CommonMainActivityModule_ProvideImpersonatingFactory(
      Provider<AccountStatusSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Boolean get() {
    return provideImpersonating(settingsProvider.get());
  }

  public static CommonMainActivityModule_ProvideImpersonatingFactory create(
      Provider<AccountStatusSettings> settingsProvider) {
    return new CommonMainActivityModule_ProvideImpersonatingFactory(settingsProvider);
  }

  /**
   * Returns a primitive boolean, which get boxes, so callers never receive null from this factory.
   */
  public static boolean provideImpersonating(AccountStatusSettings settings) {
    return CommonMainActivityModule.provideImpersonating(settings);
  }
}
