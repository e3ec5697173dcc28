/*
 * Dagger Factory for the persisted string set of employee tokens that have seen the
 * switch-employees tooltip. get resolves the SharedPreferences and Gson providers and passes them
 * to SwitchEmployeesSettingsModule.INSTANCE, whose result must not be null.
 */
package com.squareup.orderentry;

import android.content.SharedPreferences;

import com.squareup.settings.StringSetLocalSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class SwitchEmployeesSettingsModule_ProvideSwitchEmployeesSettingFactory implements Factory<StringSetLocalSetting> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public SwitchEmployeesSettingsModule_ProvideSwitchEmployeesSettingFactory(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StringSetLocalSetting get() {
    // Every call resolves both providers and asks the module again.
    return provideSwitchEmployeesSetting(preferencesProvider.get(), gsonProvider.get());
  }

  public static SwitchEmployeesSettingsModule_ProvideSwitchEmployeesSettingFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new SwitchEmployeesSettingsModule_ProvideSwitchEmployeesSettingFactory(preferencesProvider, gsonProvider);
  }

  public static StringSetLocalSetting provideSwitchEmployeesSetting(SharedPreferences preferences,
      Gson gson) {
    // checkNotNull throws with the given message if the module returns null, so callers never
    // receive null.
    return Preconditions.checkNotNull(SwitchEmployeesSettingsModule.INSTANCE.provideSwitchEmployeesSetting(preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
