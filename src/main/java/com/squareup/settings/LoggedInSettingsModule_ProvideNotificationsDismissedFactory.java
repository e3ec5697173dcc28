/*
 * Dagger Factory for a LocalSetting that holds DismissedNotifications. Each get() resolves
 * SharedPreferences and Gson from its providers, in that order, and hands them to the static
 * provideNotificationsDismissed. That method calls
 * LoggedInSettingsModule.provideNotificationsDismissed and turns a null result into a
 * NullPointerException.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import com.squareup.user.DismissedNotifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class LoggedInSettingsModule_ProvideNotificationsDismissedFactory implements Factory<LocalSetting<DismissedNotifications>> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public LoggedInSettingsModule_ProvideNotificationsDismissedFactory(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocalSetting<DismissedNotifications> get() {
    // Nothing is cached between calls, so every get() queries both providers and reruns the module
    // method with the instances they return.
    return provideNotificationsDismissed(preferencesProvider.get(), gsonProvider.get());
  }

  public static LoggedInSettingsModule_ProvideNotificationsDismissedFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new LoggedInSettingsModule_ProvideNotificationsDismissedFactory(preferencesProvider, gsonProvider);
  }

  public static LocalSetting<DismissedNotifications> provideNotificationsDismissed(
      SharedPreferences preferences, Gson gson) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideNotificationsDismissed(preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
