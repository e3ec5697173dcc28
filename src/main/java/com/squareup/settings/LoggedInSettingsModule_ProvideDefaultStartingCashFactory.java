/*
 * Factory for the default starting cash: get() resolves SharedPreferences through its provider on
 * every call and passes it to LoggedInSettingsModule.provideDefaultStartingCash, and the static
 * proxy uses preferences supplied by the caller. Both paths reject a null result with a
 * NullPointerException carrying the message shown.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideDefaultStartingCashFactory implements Factory<LongLocalSetting> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideDefaultStartingCashFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LongLocalSetting get() {
    // Builds a new LongLocalSetting on the default-starting-cash key per call, consulting the
    // preferences provider each time.
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideDefaultStartingCash(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoggedInSettingsModule_ProvideDefaultStartingCashFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideDefaultStartingCashFactory(preferencesProvider);
  }

  /** Proxies {@link LoggedInSettingsModule#provideDefaultStartingCash(android.content.SharedPreferences)}. */
  public static LongLocalSetting provideDefaultStartingCash(SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideDefaultStartingCash(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
