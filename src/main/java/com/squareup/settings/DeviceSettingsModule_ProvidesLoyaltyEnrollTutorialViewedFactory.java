/*
 * Dagger factory that yields the Boolean LocalSetting built by
 * DeviceSettingsModule.providesLoyaltyEnrollTutorialViewed. get() pulls SharedPreferences from its
 * provider and routes it through the static helper, which a component may also call directly.
 * Nothing is cached here, so every get() repeats the provider lookup and the module call.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvidesLoyaltyEnrollTutorialViewedFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvidesLoyaltyEnrollTutorialViewedFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return providesLoyaltyEnrollTutorialViewed(preferencesProvider.get());
  }

  public static DeviceSettingsModule_ProvidesLoyaltyEnrollTutorialViewedFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvidesLoyaltyEnrollTutorialViewedFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> providesLoyaltyEnrollTutorialViewed(
      SharedPreferences preferences) {
    // A null from the module method throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        DeviceSettingsModule.providesLoyaltyEnrollTutorialViewed(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
