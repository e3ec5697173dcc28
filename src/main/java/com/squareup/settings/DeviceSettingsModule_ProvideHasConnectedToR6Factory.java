/*
 * Supplies the HasConnectedToR6 LocalSetting<Boolean>. get resolves SharedPreferences from its
 * provider and hands them to DeviceSettingsModule.provideHasConnectedToR6. Nothing is cached, so
 * each get calls the module method again.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideHasConnectedToR6Factory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvideHasConnectedToR6Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return provideHasConnectedToR6(preferencesProvider.get());
  }

  public static DeviceSettingsModule_ProvideHasConnectedToR6Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvideHasConnectedToR6Factory(preferencesProvider);
  }

  public static LocalSetting<Boolean> provideHasConnectedToR6(SharedPreferences preferences) {
    LocalSetting<Boolean> result = DeviceSettingsModule.provideHasConnectedToR6(preferences);
    // A null result is turned into a NullPointerException so the failure shows up at provision
    // time.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
