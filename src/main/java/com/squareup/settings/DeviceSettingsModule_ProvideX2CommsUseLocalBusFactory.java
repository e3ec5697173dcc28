/*
 * Supplies the X2CommsUseLocalBus setting, whose value is an X2CommsBusType rather than a Boolean.
 * get resolves SharedPreferences on each call and delegates to
 * DeviceSettingsModule.provideX2CommsUseLocalBus.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideX2CommsUseLocalBusFactory implements Factory<LocalSetting<X2CommsBusType>> {
  private final Provider<SharedPreferences> settingsProvider;

  public DeviceSettingsModule_ProvideX2CommsUseLocalBusFactory(Provider<SharedPreferences> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public LocalSetting<X2CommsBusType> get() {
    // Preferences are fetched fresh from settingsProvider on every call.
    return provideX2CommsUseLocalBus(settingsProvider.get());
  }

  public static DeviceSettingsModule_ProvideX2CommsUseLocalBusFactory create(Provider<SharedPreferences> settingsProvider) {
    return new DeviceSettingsModule_ProvideX2CommsUseLocalBusFactory(settingsProvider);
  }

  public static LocalSetting<X2CommsBusType> provideX2CommsUseLocalBus(SharedPreferences settings) {
    LocalSetting<X2CommsBusType> result = DeviceSettingsModule.provideX2CommsUseLocalBus(settings);
    // Rejects a null module result with a NullPointerException.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
