/*
 * Builds a RealUserSettingsProvider from a LoggedInStatusProvider and an AccountStatusSettings by
 * calling its constructor. The factory stores only the two providers, and each get() resolves both
 * and returns a newly constructed instance.
 */
package com.squareup.settings.server;

import com.squareup.account.LoggedInStatusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealUserSettingsProvider_Factory implements Factory<RealUserSettingsProvider> {
  private final Provider<LoggedInStatusProvider> loggedInStatusProviderProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  public RealUserSettingsProvider_Factory(Provider<LoggedInStatusProvider> loggedInStatusProviderProvider, Provider<AccountStatusSettings> settingsProvider) {
    this.loggedInStatusProviderProvider = loggedInStatusProviderProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public RealUserSettingsProvider get() {
    // Resolves the login status provider before the settings, matching the constructor's parameter
    // order.
    return newInstance(loggedInStatusProviderProvider.get(), settingsProvider.get());
  }

  public static RealUserSettingsProvider_Factory create(Provider<LoggedInStatusProvider> loggedInStatusProviderProvider, Provider<AccountStatusSettings> settingsProvider) {
    return new RealUserSettingsProvider_Factory(loggedInStatusProviderProvider, settingsProvider);
  }

  /**
   * Constructs directly instead of going through a module method, so no null check is needed: a
   * constructor call cannot return null.
   */
  public static RealUserSettingsProvider newInstance(LoggedInStatusProvider loggedInStatusProvider, AccountStatusSettings settings) {
    return new RealUserSettingsProvider(loggedInStatusProvider, settings);
  }
}
