/*
 * Dagger factory for the LocalSetting<String> holding the installation ID, built from
 * SharedPreferences by DeviceSettingsModule.provideInstallationIdSetting; a null from that method
 * becomes an exception from the null check rather than being injected.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideInstallationIdSettingFactory implements Factory<LocalSetting<String>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvideInstallationIdSettingFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * get() makes a new provision call each time it is invoked; this class keeps no cached setting.
   */
  @Override
  public LocalSetting<String> get() {
    return provideInstallationIdSetting(preferencesProvider.get());
  }

  public static DeviceSettingsModule_ProvideInstallationIdSettingFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvideInstallationIdSettingFactory(preferencesProvider);
  }

  public static LocalSetting<String> provideInstallationIdSetting(SharedPreferences preferences) {
    return Preconditions.checkNotNull(DeviceSettingsModule.provideInstallationIdSetting(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
