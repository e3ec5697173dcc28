/*
 * Dagger Factory for a Long LocalSetting. get() resolves SharedPreferences from the provider and
 * passes them through the static provideO1ReminderDay, which delegates to LoggedInSettingsModule
 * and throws NullPointerException on a null result.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideO1ReminderDayFactory implements Factory<LocalSetting<Long>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideO1ReminderDayFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Long> get() {
    // The factory keeps no result, so each call resolves the preferences and runs the module
    // method again.
    return provideO1ReminderDay(preferencesProvider.get());
  }

  public static LoggedInSettingsModule_ProvideO1ReminderDayFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideO1ReminderDayFactory(preferencesProvider);
  }

  public static LocalSetting<Long> provideO1ReminderDay(SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideO1ReminderDay(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
