/*
 * Dagger factory producing the rx.preferences RxSharedPreferences, not the preferences2 type, by
 * passing SharedPreferences to LoggedInSettingsModule.provideRxUserPreferences. get() is the
 * injection path; the static provideRxUserPreferences runs the same logic for callers that already
 * hold the preferences.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideRxUserPreferencesFactory implements Factory<RxSharedPreferences> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LoggedInSettingsModule_ProvideRxUserPreferencesFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RxSharedPreferences get() {
    return provideRxUserPreferences(sharedPreferencesProvider.get());
  }

  public static LoggedInSettingsModule_ProvideRxUserPreferencesFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoggedInSettingsModule_ProvideRxUserPreferencesFactory(sharedPreferencesProvider);
  }

  public static RxSharedPreferences provideRxUserPreferences(SharedPreferences sharedPreferences) {
    // A null from the module method becomes a NullPointerException carrying the quoted message, so
    // injection sites never receive null.
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideRxUserPreferences(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
