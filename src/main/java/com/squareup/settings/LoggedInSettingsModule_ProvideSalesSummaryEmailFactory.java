/*
 * Dagger Factory for a String LocalSetting. get() takes SharedPreferences from its provider and
 * passes them to the static provideSalesSummaryEmail, which calls LoggedInSettingsModule and
 * throws NullPointerException if the module returns null.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideSalesSummaryEmailFactory implements Factory<LocalSetting<String>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideSalesSummaryEmailFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<String> get() {
    // No result is stored here; every get() resolves the preferences afresh and calls the module
    // method again.
    return provideSalesSummaryEmail(preferencesProvider.get());
  }

  public static LoggedInSettingsModule_ProvideSalesSummaryEmailFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideSalesSummaryEmailFactory(preferencesProvider);
  }

  public static LocalSetting<String> provideSalesSummaryEmail(SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideSalesSummaryEmail(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
