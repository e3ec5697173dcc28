/*
 * Dagger Factory for RxSharedPreferences. get() obtains SharedPreferences from the provider and
 * passes them to the static provideRx2UserPreferences, which calls
 * LoggedInSettingsPreferenceModule.provideRx2UserPreferences, meaning RxSharedPreferences.create
 * over those preferences. It throws NullPointerException if the result is null.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsPreferenceModule_ProvideRx2UserPreferencesFactory implements Factory<RxSharedPreferences> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LoggedInSettingsPreferenceModule_ProvideRx2UserPreferencesFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RxSharedPreferences get() {
    // The provider is queried on each call and no wrapper is cached here, so each get() runs
    // RxSharedPreferences.create again.
    return provideRx2UserPreferences(sharedPreferencesProvider.get());
  }

  public static LoggedInSettingsPreferenceModule_ProvideRx2UserPreferencesFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoggedInSettingsPreferenceModule_ProvideRx2UserPreferencesFactory(sharedPreferencesProvider);
  }

  public static RxSharedPreferences provideRx2UserPreferences(SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsPreferenceModule.provideRx2UserPreferences(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
