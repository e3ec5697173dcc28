/*
 * Dagger factory for the LocalSetting<DismissedNotifications> from the nested Prod module of
 * LoggedInSettingsModule. get() resolves both providers, the preferences first, and passes them to
 * LoggedInSettingsModule.Prod.provideNotificationsDismissed; a null result throws
 * NullPointerException with the quoted message.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import com.squareup.user.DismissedNotifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class LoggedInSettingsModule_Prod_ProvideNotificationsDismissedFactory implements Factory<LocalSetting<DismissedNotifications>> {
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Gson is only handed on to the module method together with the preferences; this class does not
   * use it itself.
   */
  private final Provider<Gson> gsonProvider;

  public LoggedInSettingsModule_Prod_ProvideNotificationsDismissedFactory(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocalSetting<DismissedNotifications> get() {
    return provideNotificationsDismissed(preferencesProvider.get(), gsonProvider.get());
  }

  /**
   * create() does the same as the constructor and is the static entry point for wiring code.
   */
  public static LoggedInSettingsModule_Prod_ProvideNotificationsDismissedFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new LoggedInSettingsModule_Prod_ProvideNotificationsDismissedFactory(preferencesProvider, gsonProvider);
  }

  public static LocalSetting<DismissedNotifications> provideNotificationsDismissed(
      SharedPreferences preferences, Gson gson) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.Prod.provideNotificationsDismissed(preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
