/*
 * Dagger Factory for the per-user SharedPreferences. get() resolves the Application and then the
 * user id String from their providers and passes both to
 * LoggedInSettingsPreferenceModule.provideUserPreferences, which asks Users.getUserPreferences for
 * the preferences. A null result becomes a NullPointerException.
 */
package com.squareup.settings;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsPreferenceModule_ProvideUserPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Application> appProvider;

  /**
   * Supplies the user id that selects which preferences are opened; it is read again on every
   * get().
   */
  private final Provider<String> userIdProvider;

  public LoggedInSettingsPreferenceModule_ProvideUserPreferencesFactory(
      Provider<Application> appProvider, Provider<String> userIdProvider) {
    this.appProvider = appProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideUserPreferences(appProvider.get(), userIdProvider.get());
  }

  public static LoggedInSettingsPreferenceModule_ProvideUserPreferencesFactory create(
      Provider<Application> appProvider, Provider<String> userIdProvider) {
    return new LoggedInSettingsPreferenceModule_ProvideUserPreferencesFactory(appProvider, userIdProvider);
  }

  public static SharedPreferences provideUserPreferences(Application app, String userId) {
    return Preconditions.checkNotNull(LoggedInSettingsPreferenceModule.provideUserPreferences(app, userId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
