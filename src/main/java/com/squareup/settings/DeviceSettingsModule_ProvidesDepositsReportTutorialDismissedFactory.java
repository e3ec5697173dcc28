/*
 * Supplies the DepositsReportTutorialDismissed LocalSetting<Boolean>. This method and its factory
 * use the provides prefix rather than provide. get fetches SharedPreferences each time and
 * delegates to DeviceSettingsModule.providesDepositsReportTutorialDismissed.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvidesDepositsReportTutorialDismissedFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvidesDepositsReportTutorialDismissedFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return providesDepositsReportTutorialDismissed(preferencesProvider.get());
  }

  /**
   * Static construction path that only captures the provider; nothing is read until get.
   */
  public static DeviceSettingsModule_ProvidesDepositsReportTutorialDismissedFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvidesDepositsReportTutorialDismissedFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> providesDepositsReportTutorialDismissed(SharedPreferences preferences) {
    LocalSetting<Boolean> result = DeviceSettingsModule.providesDepositsReportTutorialDismissed(preferences);
    // Null from the module is turned into a NullPointerException so a caller never holds a missing
    // setting.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
