/*
 * Supplies the NfcReaderHasConnected LocalSetting<Boolean> by resolving SharedPreferences on each
 * get and passing them to DeviceSettingsModule.provideNfcReaderHasConnected. A null result is
 * rejected.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideNfcReaderHasConnectedFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvideNfcReaderHasConnectedFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return provideNfcReaderHasConnected(preferencesProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the provider and resolves nothing.
   */
  public static DeviceSettingsModule_ProvideNfcReaderHasConnectedFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvideNfcReaderHasConnectedFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> provideNfcReaderHasConnected(SharedPreferences preferences) {
    LocalSetting<Boolean> result = DeviceSettingsModule.provideNfcReaderHasConnected(preferences);
    // Throws instead of returning null, so a caller of get can rely on a non-null setting.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
