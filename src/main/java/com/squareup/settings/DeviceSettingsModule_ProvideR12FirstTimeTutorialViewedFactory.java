/*
 * Supplies the R12FirstTimeTutorialViewed LocalSetting<Boolean>. get fetches SharedPreferences
 * from its provider every time and delegates to
 * DeviceSettingsModule.provideR12FirstTimeTutorialViewed. The static method can also be called
 * directly with a ready preferences object.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideR12FirstTimeTutorialViewedFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvideR12FirstTimeTutorialViewedFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return provideR12FirstTimeTutorialViewed(preferencesProvider.get());
  }

  public static DeviceSettingsModule_ProvideR12FirstTimeTutorialViewedFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvideR12FirstTimeTutorialViewedFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> provideR12FirstTimeTutorialViewed(SharedPreferences preferences) {
    LocalSetting<Boolean> result = DeviceSettingsModule.provideR12FirstTimeTutorialViewed(preferences);
    // A null module result stops here with a NullPointerException and a fixed message.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
