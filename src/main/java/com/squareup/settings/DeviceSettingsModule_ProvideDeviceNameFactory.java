/*
 * Returns the device name String by taking the LocalSetting<String> from its provider on each get
 * and passing it to DeviceSettingsModule.provideDeviceName.
 */
package com.squareup.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideDeviceNameFactory implements Factory<String> {
  private final Provider<LocalSetting<String>> deviceNameProvider;

  public DeviceSettingsModule_ProvideDeviceNameFactory(Provider<LocalSetting<String>> deviceNameProvider) {
    this.deviceNameProvider = deviceNameProvider;
  }

  @Override
  public String get() {
    return provideDeviceName(deviceNameProvider.get());
  }

  public static DeviceSettingsModule_ProvideDeviceNameFactory create(Provider<LocalSetting<String>> deviceNameProvider) {
    return new DeviceSettingsModule_ProvideDeviceNameFactory(deviceNameProvider);
  }

  public static String provideDeviceName(LocalSetting<String> deviceName) {
    // Unlike the sibling factories, this has no null check, so whatever the module returns, null
    // included, is passed back unchanged.
    return DeviceSettingsModule.provideDeviceName(deviceName);
  }
}
