/*
 * Supplies the R6FirstTimeVideoViewed LocalSetting<Boolean>. The constructor only keeps the
 * preferences provider, and get resolves it and delegates to
 * DeviceSettingsModule.provideR6FirstTimeVideoViewed.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideR6FirstTimeVideoViewedFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvideR6FirstTimeVideoViewedFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return provideR6FirstTimeVideoViewed(preferencesProvider.get());
  }

  /**
   * Same as calling the constructor; no dependency is touched until get.
   */
  public static DeviceSettingsModule_ProvideR6FirstTimeVideoViewedFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvideR6FirstTimeVideoViewedFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> provideR6FirstTimeVideoViewed(SharedPreferences preferences) {
    LocalSetting<Boolean> result = DeviceSettingsModule.provideR6FirstTimeVideoViewed(preferences);
    // A null from the module method surfaces here as a NullPointerException.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
