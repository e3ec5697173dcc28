/*
 * Dagger Factory that yields a Boolean LocalSetting. Each get() asks the provider for
 * SharedPreferences and passes them to LoggedInSettingsModule.provideHasTappedReferral. The static
 * provideHasTappedReferral can also be called directly, and it throws NullPointerException if the
 * module method returns null.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideHasTappedReferralFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideHasTappedReferralFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    // Nothing is cached here, so every call resolves the preferences again and reruns the module
    // method.
    return provideHasTappedReferral(preferencesProvider.get());
  }

  public static LoggedInSettingsModule_ProvideHasTappedReferralFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideHasTappedReferralFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> provideHasTappedReferral(SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideHasTappedReferral(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
