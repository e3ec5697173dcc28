/*
 * Dagger Factory for the dev printer state flag. Each get() asks the provider for
 * SharedPreferences and calls the static DeviceSettingsModule.provideDevPrinterState, which wraps
 * one boolean key defaulting to false. No instance is kept between calls.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideDevPrinterStateFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvideDevPrinterStateFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return provideDevPrinterState(preferencesProvider.get());
  }

  public static DeviceSettingsModule_ProvideDevPrinterStateFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvideDevPrinterStateFactory(preferencesProvider);
  }

  /**
   * Dagger's checkNotNull guards against a null return from the module.
   */
  public static LocalSetting<Boolean> provideDevPrinterState(SharedPreferences preferences) {
    return Preconditions.checkNotNull(DeviceSettingsModule.provideDevPrinterState(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
