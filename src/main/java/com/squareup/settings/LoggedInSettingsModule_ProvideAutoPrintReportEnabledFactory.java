/*
 * Factory for the auto-print-report setting: get() resolves SharedPreferences from its provider
 * each time and forwards it to LoggedInSettingsModule.provideAutoPrintReportEnabled, while the
 * static method below does the same for a preferences object the caller already holds. Either path
 * throws a NullPointerException with the given message if the module returns null.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideAutoPrintReportEnabledFactory implements Factory<BooleanLocalSetting> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideAutoPrintReportEnabledFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BooleanLocalSetting get() {
    // Yields the concrete BooleanLocalSetting, reading false until set, built anew on each call.
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideAutoPrintReportEnabled(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoggedInSettingsModule_ProvideAutoPrintReportEnabledFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideAutoPrintReportEnabledFactory(preferencesProvider);
  }

  /** Proxies {@link LoggedInSettingsModule#provideAutoPrintReportEnabled(android.content.SharedPreferences)}. */
  public static BooleanLocalSetting provideAutoPrintReportEnabled(SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideAutoPrintReportEnabled(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
