/*
 * Supplies the R12HasConnected LocalSetting<Boolean> from SharedPreferences through
 * DeviceSettingsModule.provideR12HasConnected. The preferences are resolved anew on each get, and
 * no setting is kept between calls.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideR12HasConnectedFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvideR12HasConnectedFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return provideR12HasConnected(preferencesProvider.get());
  }

  public static DeviceSettingsModule_ProvideR12HasConnectedFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvideR12HasConnectedFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> provideR12HasConnected(SharedPreferences preferences) {
    LocalSetting<Boolean> result = DeviceSettingsModule.provideR12HasConnected(preferences);
    // Rejects null so that no missing setting is injected.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
