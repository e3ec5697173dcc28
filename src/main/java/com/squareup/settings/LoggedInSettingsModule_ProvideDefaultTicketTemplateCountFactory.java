/*
 * Factory for the default ticket template count: get() obtains SharedPreferences from its provider
 * on each call and forwards to LoggedInSettingsModule.provideDefaultTicketTemplateCount, and the
 * static method does the same with caller-held preferences. A null result on either path becomes a
 * NullPointerException.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideDefaultTicketTemplateCountFactory implements Factory<LocalSetting<Integer>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideDefaultTicketTemplateCountFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Integer> get() {
    // Each call yields a new IntegerLocalSetting on the default-ticket-template-count key; reading
    // an unset key is left to that class.
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideDefaultTicketTemplateCount(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoggedInSettingsModule_ProvideDefaultTicketTemplateCountFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideDefaultTicketTemplateCountFactory(preferencesProvider);
  }

  /** Proxies {@link LoggedInSettingsModule#provideDefaultTicketTemplateCount(android.content.SharedPreferences)}. */
  public static LocalSetting<Integer> provideDefaultTicketTemplateCount(SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideDefaultTicketTemplateCount(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
