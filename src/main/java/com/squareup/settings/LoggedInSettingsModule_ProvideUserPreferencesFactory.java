/*
 * Dagger factory for a SharedPreferences chosen by Application and user ID: get() resolves the app
 * provider, then the user-ID string provider, and passes both to
 * LoggedInSettingsModule.provideUserPreferences, throwing if it returns null.
 */
package com.squareup.settings;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideUserPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Application> appProvider;

  /**
   * Supplies the String userId; the wiring code that calls create() decides which string binding
   * feeds it.
   */
  private final Provider<String> userIdProvider;

  public LoggedInSettingsModule_ProvideUserPreferencesFactory(Provider<Application> appProvider,
      Provider<String> userIdProvider) {
    this.appProvider = appProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideUserPreferences(appProvider.get(), userIdProvider.get());
  }

  public static LoggedInSettingsModule_ProvideUserPreferencesFactory create(
      Provider<Application> appProvider, Provider<String> userIdProvider) {
    return new LoggedInSettingsModule_ProvideUserPreferencesFactory(appProvider, userIdProvider);
  }

  /**
   * Static, so the same lookup can run without a factory instance.
   */
  public static SharedPreferences provideUserPreferences(Application app, String userId) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideUserPreferences(app, userId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
