/*
 * Dagger factory that yields the Boolean LocalSetting built by
 * DeviceSettingsModule.providesLoyaltyAdjustPointsTutorialViewed. get() pulls SharedPreferences
 * from its provider and routes it through the static helper, which a component may also call
 * directly. Nothing is cached here, so each get() asks the provider again and calls the module
 * method again.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvidesLoyaltyAdjustPointsTutorialViewedFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvidesLoyaltyAdjustPointsTutorialViewedFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return providesLoyaltyAdjustPointsTutorialViewed(preferencesProvider.get());
  }

  public static DeviceSettingsModule_ProvidesLoyaltyAdjustPointsTutorialViewedFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvidesLoyaltyAdjustPointsTutorialViewedFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> providesLoyaltyAdjustPointsTutorialViewed(
      SharedPreferences preferences) {
    // A null result from the module method throws NullPointerException with this message instead
    // of being injected.
    return Preconditions.checkNotNull(
        DeviceSettingsModule.providesLoyaltyAdjustPointsTutorialViewed(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
