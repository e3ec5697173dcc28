/*
 * Supplies the FirstInvoiceTutorialViewed LocalSetting<Boolean>. get resolves SharedPreferences
 * from its provider on every call and passes them to
 * DeviceSettingsModule.providesFirstInvoiceTutorialViewed. The result is returned only after it
 * passes a null check.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvidesFirstInvoiceTutorialViewedFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvidesFirstInvoiceTutorialViewedFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return providesFirstInvoiceTutorialViewed(preferencesProvider.get());
  }

  /**
   * Equivalent to the constructor; it keeps the provider unresolved.
   */
  public static DeviceSettingsModule_ProvidesFirstInvoiceTutorialViewedFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvidesFirstInvoiceTutorialViewedFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> providesFirstInvoiceTutorialViewed(SharedPreferences preferences) {
    LocalSetting<Boolean> result = DeviceSettingsModule.providesFirstInvoiceTutorialViewed(preferences);
    // A null return fails here with a NullPointerException and a fixed message.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
