/*
 * Supplies the LocalSetting<String> for the device name, which
 * DeviceSettingsModule.provideDeviceNameSetting builds from SharedPreferences resolved on each
 * get. Its result type is the same one the device-name factory takes from its provider.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideDeviceNameSettingFactory implements Factory<LocalSetting<String>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvideDeviceNameSettingFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<String> get() {
    return provideDeviceNameSetting(preferencesProvider.get());
  }

  public static DeviceSettingsModule_ProvideDeviceNameSettingFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvideDeviceNameSettingFactory(preferencesProvider);
  }

  public static LocalSetting<String> provideDeviceNameSetting(SharedPreferences preferences) {
    // Checked so that a null setting fails here with a fixed message rather than later in a
    // consumer.
    LocalSetting<String> result = DeviceSettingsModule.provideDeviceNameSetting(preferences);
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
