/*
 * Dagger factory producing the rx.preferences2 RxSharedPreferences from SharedPreferences through
 * LoggedInSettingsModule.provideRx2UserPreferences. The rx.preferences factory takes the same
 * input type, so the two wrappers differ only in which RxSharedPreferences type they return.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideRx2UserPreferencesFactory implements Factory<RxSharedPreferences> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LoggedInSettingsModule_ProvideRx2UserPreferencesFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Each get() resolves the preferences provider again and calls the module method again; this
   * factory caches nothing.
   */
  @Override
  public RxSharedPreferences get() {
    return provideRx2UserPreferences(sharedPreferencesProvider.get());
  }

  public static LoggedInSettingsModule_ProvideRx2UserPreferencesFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoggedInSettingsModule_ProvideRx2UserPreferencesFactory(sharedPreferencesProvider);
  }

  public static RxSharedPreferences provideRx2UserPreferences(
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideRx2UserPreferences(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
