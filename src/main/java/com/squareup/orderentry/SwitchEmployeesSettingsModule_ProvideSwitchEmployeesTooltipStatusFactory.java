/*
 * Dagger Factory for the locally stored SwitchEmployeesTooltipEnabled setting, built from
 * SharedPreferences through SwitchEmployeesSettingsModule.INSTANCE. get resolves the preferences
 * on each call, and a null result from the module throws.
 */
package com.squareup.orderentry;

import android.content.SharedPreferences;

import com.squareup.settings.LocalSetting;
import com.squareup.ui.permissions.SwitchEmployeesTooltipEnabled;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SwitchEmployeesSettingsModule_ProvideSwitchEmployeesTooltipStatusFactory implements Factory<LocalSetting<SwitchEmployeesTooltipEnabled>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SwitchEmployeesSettingsModule_ProvideSwitchEmployeesTooltipStatusFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<SwitchEmployeesTooltipEnabled> get() {
    // Resolves the preferences provider on each call, so each get returns whatever the module
    // builds for that call.
    return provideSwitchEmployeesTooltipStatus(preferencesProvider.get());
  }

  public static SwitchEmployeesSettingsModule_ProvideSwitchEmployeesTooltipStatusFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new SwitchEmployeesSettingsModule_ProvideSwitchEmployeesTooltipStatusFactory(preferencesProvider);
  }

  public static LocalSetting<SwitchEmployeesTooltipEnabled> provideSwitchEmployeesTooltipStatus(
      SharedPreferences preferences) {
    // A null from the module fails here with the given message instead of being returned.
    return Preconditions.checkNotNull(SwitchEmployeesSettingsModule.INSTANCE.provideSwitchEmployeesTooltipStatus(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
