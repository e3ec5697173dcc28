/*
 * Dagger Factory for the Long setting stored under r12-recent-blocking-update. get() pulls
 * SharedPreferences from its provider on each call and forwards them to the static module method.
 * It caches nothing, so each call yields a new LongLocalSetting unless the component scopes the
 * binding.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvideDailyLocalSettingFactory implements Factory<LocalSetting<Long>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvideDailyLocalSettingFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Long> get() {
    return provideDailyLocalSetting(preferencesProvider.get());
  }

  public static DeviceSettingsModule_ProvideDailyLocalSettingFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvideDailyLocalSettingFactory(preferencesProvider);
  }

  /**
   * A null result from the module fails here with the stated message.
   */
  public static LocalSetting<Long> provideDailyLocalSetting(SharedPreferences preferences) {
    return Preconditions.checkNotNull(DeviceSettingsModule.provideDailyLocalSetting(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
