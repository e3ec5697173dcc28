/*
 * Dagger factory for the Boolean LocalSetting that DeviceSettingsModule.provideUseCanary returns
 * from SharedPreferences; get() resolves the preferences provider on each call, and the static
 * method fails on a null result.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideUseCanaryFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> settingsProvider;

  public DeviceSettingsModule_ProvideUseCanaryFactory(
      Provider<SharedPreferences> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return provideUseCanary(settingsProvider.get());
  }

  public static DeviceSettingsModule_ProvideUseCanaryFactory create(
      Provider<SharedPreferences> settingsProvider) {
    return new DeviceSettingsModule_ProvideUseCanaryFactory(settingsProvider);
  }

  /**
   * Static, so callers that already hold SharedPreferences can get the setting without building a
   * factory or provider.
   */
  public static LocalSetting<Boolean> provideUseCanary(SharedPreferences settings) {
    return Preconditions.checkNotNull(DeviceSettingsModule.provideUseCanary(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
