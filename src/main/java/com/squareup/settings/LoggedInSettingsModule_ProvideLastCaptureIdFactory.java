/*
 * Dagger Factory for a String LocalSetting. get() resolves SharedPreferences from its provider and
 * passes them through the static provideLastCaptureId, which delegates to LoggedInSettingsModule
 * and throws NullPointerException on a null result.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideLastCaptureIdFactory implements Factory<LocalSetting<String>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideLastCaptureIdFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<String> get() {
    // No result is kept between calls; each get() resolves the preferences and calls the module
    // method again.
    return provideLastCaptureId(preferencesProvider.get());
  }

  public static LoggedInSettingsModule_ProvideLastCaptureIdFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideLastCaptureIdFactory(preferencesProvider);
  }

  public static LocalSetting<String> provideLastCaptureId(SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideLastCaptureId(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
