/*
 * Supplies the UiPrinter LocalSetting<Boolean> by resolving SharedPreferences and passing them to
 * DeviceSettingsModule.provideUiPrinter each time get is called.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideUiPrinterFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvideUiPrinterFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return provideUiPrinter(preferencesProvider.get());
  }

  /**
   * Static construction path; it only stores the provider.
   */
  public static DeviceSettingsModule_ProvideUiPrinterFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvideUiPrinterFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> provideUiPrinter(SharedPreferences preferences) {
    LocalSetting<Boolean> result = DeviceSettingsModule.provideUiPrinter(preferences);
    // A null setting is rejected here with a NullPointerException.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
