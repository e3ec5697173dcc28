/*
 * Supplies the device-initialized LocalSetting<Boolean> by passing SharedPreferences to
 * DeviceSettingsModule.provideDeviceInitialized. get fetches the preferences again on each call
 * and keeps no result.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideDeviceInitializedFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvideDeviceInitializedFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return provideDeviceInitialized(preferencesProvider.get());
  }

  /**
   * Static alternative to the constructor that only stores the provider, so no preferences are
   * read until get.
   */
  public static DeviceSettingsModule_ProvideDeviceInitializedFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvideDeviceInitializedFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> provideDeviceInitialized(SharedPreferences preferences) {
    LocalSetting<Boolean> result = DeviceSettingsModule.provideDeviceInitialized(preferences);
    // Rejecting null here means a caller of get never receives a missing setting.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
