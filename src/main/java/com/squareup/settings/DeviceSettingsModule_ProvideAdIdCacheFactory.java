/*
 * Dagger Factory for the ad id cache setting. Each get() takes SharedPreferences from the
 * provider, which the component wires to the @DeviceSettings binding the module asks for, and
 * calls the static DeviceSettingsModule.provideAdIdCache. As a result, every call builds a new
 * StringLocalSetting.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideAdIdCacheFactory implements Factory<LocalSetting<String>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvideAdIdCacheFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<String> get() {
    return provideAdIdCache(preferencesProvider.get());
  }

  public static DeviceSettingsModule_ProvideAdIdCacheFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvideAdIdCacheFactory(preferencesProvider);
  }

  /**
   * checkNotNull turns a null module result into an immediate failure with this message.
   */
  public static LocalSetting<String> provideAdIdCache(SharedPreferences preferences) {
    return Preconditions.checkNotNull(DeviceSettingsModule.provideAdIdCache(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
