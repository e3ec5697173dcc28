/*
 * Dagger factory for the LocalSetting<SwitchEmployeesTooltipEnabled> that
 * LoggedInSettingsModule.provideSwitchEmployeesTooltipStatus builds from SharedPreferences. get()
 * resolves the preferences provider and delegates; the static method adds the null check that
 * turns a null return into a NullPointerException.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import com.squareup.ui.permissions.SwitchEmployeesTooltipEnabled;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideSwitchEmployeesTooltipStatusFactory implements Factory<LocalSetting<SwitchEmployeesTooltipEnabled>> {
  /**
   * The only dependency; it is fetched again on every get(), so the call uses whatever instance
   * the provider yields at that moment.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public LoggedInSettingsModule_ProvideSwitchEmployeesTooltipStatusFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<SwitchEmployeesTooltipEnabled> get() {
    return provideSwitchEmployeesTooltipStatus(preferencesProvider.get());
  }

  /**
   * Does the same as the constructor.
   */
  public static LoggedInSettingsModule_ProvideSwitchEmployeesTooltipStatusFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LoggedInSettingsModule_ProvideSwitchEmployeesTooltipStatusFactory(preferencesProvider);
  }

  public static LocalSetting<SwitchEmployeesTooltipEnabled> provideSwitchEmployeesTooltipStatus(
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideSwitchEmployeesTooltipStatus(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
