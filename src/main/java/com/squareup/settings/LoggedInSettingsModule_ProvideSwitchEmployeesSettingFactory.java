/*
 * Dagger factory for the StringSetLocalSetting that
 * LoggedInSettingsModule.provideSwitchEmployeesSetting builds from SharedPreferences and Gson.
 * get() resolves the preferences provider, then the Gson provider, in argument order, and forwards
 * both; a null result throws instead of being returned.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class LoggedInSettingsModule_ProvideSwitchEmployeesSettingFactory implements Factory<StringSetLocalSetting> {
  /**
   * Both fields are providers, so nothing is resolved when the factory is constructed, only on
   * each get().
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public LoggedInSettingsModule_ProvideSwitchEmployeesSettingFactory(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StringSetLocalSetting get() {
    return provideSwitchEmployeesSetting(preferencesProvider.get(), gsonProvider.get());
  }

  public static LoggedInSettingsModule_ProvideSwitchEmployeesSettingFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new LoggedInSettingsModule_ProvideSwitchEmployeesSettingFactory(preferencesProvider, gsonProvider);
  }

  /**
   * Callable without a factory instance when both arguments are already at hand.
   */
  public static StringSetLocalSetting provideSwitchEmployeesSetting(SharedPreferences preferences,
      Gson gson) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideSwitchEmployeesSetting(preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
