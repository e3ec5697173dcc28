/*
 * Dagger Factory for an Integer LocalSetting. get() takes SharedPreferences from its provider and
 * passes them to the static provideMaxTicketGroupCount, which delegates to LoggedInSettingsModule
 * and turns a null result into a NullPointerException.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideMaxTicketGroupCountFactory implements Factory<LocalSetting<Integer>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideMaxTicketGroupCountFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Integer> get() {
    // Nothing is stored, so every get() resolves the preferences anew and calls the module method
    // again.
    return provideMaxTicketGroupCount(preferencesProvider.get());
  }

  public static LoggedInSettingsModule_ProvideMaxTicketGroupCountFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    // Same as calling the constructor; it only wraps the given provider.
    return new LoggedInSettingsModule_ProvideMaxTicketGroupCountFactory(preferencesProvider);
  }

  public static LocalSetting<Integer> provideMaxTicketGroupCount(SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideMaxTicketGroupCount(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
