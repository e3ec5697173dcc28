/*
 * Dagger Factory for an Integer LocalSetting. get() resolves SharedPreferences from the provider
 * and hands them to the static provideMaxTicketTemplatesPerGroup, which calls
 * LoggedInSettingsModule and throws NullPointerException if the result is null.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideMaxTicketTemplatesPerGroupFactory implements Factory<LocalSetting<Integer>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideMaxTicketTemplatesPerGroupFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Integer> get() {
    // No value is cached; each call fetches the preferences and runs the module method again.
    return provideMaxTicketTemplatesPerGroup(preferencesProvider.get());
  }

  public static LoggedInSettingsModule_ProvideMaxTicketTemplatesPerGroupFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideMaxTicketTemplatesPerGroupFactory(preferencesProvider);
  }

  public static LocalSetting<Integer> provideMaxTicketTemplatesPerGroup(
      SharedPreferences preferences) {
    // Also usable directly, without building a factory, when preferences are already available.
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideMaxTicketTemplatesPerGroup(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
