/*
 * Supplies the JailKeeper. get reads the AccountStatusSettings from its provider at each call and
 * hands them to ReaderSdkLoggedInModule.provideJailKeeper. A null keeper makes the static
 * provideJailKeeper throw a NullPointerException.
 */
package com.squareup;

import com.squareup.jailkeeper.JailKeeper;
import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReaderSdkLoggedInModule_ProvideJailKeeperFactory implements Factory<JailKeeper> {
  private final Provider<AccountStatusSettings> settingsProvider;

  public ReaderSdkLoggedInModule_ProvideJailKeeperFactory(Provider<AccountStatusSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public JailKeeper get() {
    return provideJailKeeper(settingsProvider.get());
  }

  public static ReaderSdkLoggedInModule_ProvideJailKeeperFactory create(Provider<AccountStatusSettings> settingsProvider) {
    return new ReaderSdkLoggedInModule_ProvideJailKeeperFactory(settingsProvider);
  }

  /**
   * This method can be called without a factory instance, so a component can pass settings it
   * already holds and skip the provider.
   */
  public static JailKeeper provideJailKeeper(AccountStatusSettings settings) {
    return Preconditions.checkNotNull(ReaderSdkLoggedInModule.provideJailKeeper(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
