/*
 * Supplies the X2CommsUseHealthCheckerId LocalSetting<Boolean>. get resolves SharedPreferences
 * from settingsProvider on each call and passes them to
 * DeviceSettingsModule.provideX2CommsUseHealthCheckerId.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideX2CommsUseHealthCheckerIdFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> settingsProvider;

  public DeviceSettingsModule_ProvideX2CommsUseHealthCheckerIdFactory(Provider<SharedPreferences> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return provideX2CommsUseHealthCheckerId(settingsProvider.get());
  }

  /**
   * Equivalent to the constructor; it stores the provider without resolving it.
   */
  public static DeviceSettingsModule_ProvideX2CommsUseHealthCheckerIdFactory create(Provider<SharedPreferences> settingsProvider) {
    return new DeviceSettingsModule_ProvideX2CommsUseHealthCheckerIdFactory(settingsProvider);
  }

  public static LocalSetting<Boolean> provideX2CommsUseHealthCheckerId(SharedPreferences settings) {
    LocalSetting<Boolean> result = DeviceSettingsModule.provideX2CommsUseHealthCheckerId(settings);
    // A null result is turned into a NullPointerException, so injection sites always receive a
    // setting object.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
