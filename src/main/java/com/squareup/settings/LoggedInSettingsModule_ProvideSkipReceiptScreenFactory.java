/*
 * Dagger Factory for a Boolean LocalSetting. get() resolves SharedPreferences from the provider
 * and hands them to the static provideSkipReceiptScreen, which delegates to LoggedInSettingsModule
 * and converts a null result into a NullPointerException.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideSkipReceiptScreenFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideSkipReceiptScreenFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    // Nothing is cached, so each call fetches the preferences again and reruns the module method.
    return provideSkipReceiptScreen(preferencesProvider.get());
  }

  public static LoggedInSettingsModule_ProvideSkipReceiptScreenFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideSkipReceiptScreenFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> provideSkipReceiptScreen(SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideSkipReceiptScreen(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
