/*
 * Dagger factory that yields the Boolean LocalSetting built by
 * DeviceSettingsModule.providesLoyaltyRedeemRewardsTutorialViewed. get() pulls SharedPreferences
 * from its provider and routes it through the static helper, which a component may also call
 * directly. Nothing is cached here, so each get() asks the provider again and calls the module
 * method again.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceSettingsModule_ProvidesLoyaltyRedeemRewardsTutorialViewedFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceSettingsModule_ProvidesLoyaltyRedeemRewardsTutorialViewedFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    return providesLoyaltyRedeemRewardsTutorialViewed(preferencesProvider.get());
  }

  public static DeviceSettingsModule_ProvidesLoyaltyRedeemRewardsTutorialViewedFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new DeviceSettingsModule_ProvidesLoyaltyRedeemRewardsTutorialViewedFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> providesLoyaltyRedeemRewardsTutorialViewed(
      SharedPreferences preferences) {
    // A null result from the module method throws NullPointerException with this message instead
    // of being injected.
    return Preconditions.checkNotNull(
        DeviceSettingsModule.providesLoyaltyRedeemRewardsTutorialViewed(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
