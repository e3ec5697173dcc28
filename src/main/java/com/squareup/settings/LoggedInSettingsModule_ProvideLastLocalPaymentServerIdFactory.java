/*
 * Dagger Factory for a String LocalSetting. get() pulls SharedPreferences from the provider and
 * runs them through the static provideLastLocalPaymentServerId, which calls LoggedInSettingsModule
 * and throws NullPointerException if that returns null.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideLastLocalPaymentServerIdFactory implements Factory<LocalSetting<String>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideLastLocalPaymentServerIdFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<String> get() {
    // Each call resolves the provider and reruns the module method; this factory keeps no result
    // between calls.
    return provideLastLocalPaymentServerId(preferencesProvider.get());
  }

  public static LoggedInSettingsModule_ProvideLastLocalPaymentServerIdFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideLastLocalPaymentServerIdFactory(preferencesProvider);
  }

  /**
   * Callable without a factory instance when the preferences are already at hand.
   */
  public static LocalSetting<String> provideLastLocalPaymentServerId(
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideLastLocalPaymentServerId(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
