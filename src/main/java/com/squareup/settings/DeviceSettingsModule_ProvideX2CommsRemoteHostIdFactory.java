/*
 * Supplies the X2CommsRemoteHostId LocalSetting<String>. Here the SharedPreferences dependency is
 * named settings instead of preferences. get resolves it on every call and delegates to
 * DeviceSettingsModule.provideX2CommsRemoteHostId.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideX2CommsRemoteHostIdFactory implements Factory<LocalSetting<String>> {
  private final Provider<SharedPreferences> settingsProvider;

  public DeviceSettingsModule_ProvideX2CommsRemoteHostIdFactory(Provider<SharedPreferences> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public LocalSetting<String> get() {
    // Nothing is memoized, so repeated get calls invoke the module method again.
    return provideX2CommsRemoteHostId(settingsProvider.get());
  }

  public static DeviceSettingsModule_ProvideX2CommsRemoteHostIdFactory create(Provider<SharedPreferences> settingsProvider) {
    return new DeviceSettingsModule_ProvideX2CommsRemoteHostIdFactory(settingsProvider);
  }

  public static LocalSetting<String> provideX2CommsRemoteHostId(SharedPreferences settings) {
    LocalSetting<String> result = DeviceSettingsModule.provideX2CommsRemoteHostId(settings);
    // Null from the module fails fast here.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
