/*
 * Dagger factory for the passcode employee management setting. get takes SharedPreferences from
 * its provider and passes it to the static helper, which calls the module's provider method. The
 * helper wraps that call in a null check, so a null result fails with the given message and never
 * reaches consumers.
 */
package com.squareup.permissions;

import android.content.SharedPreferences;

import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmployeeManagementModule_ProvidePasscodeEmployeeManagementEnabledSettingFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public EmployeeManagementModule_ProvidePasscodeEmployeeManagementEnabledSettingFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    // Asks the provider for SharedPreferences on every call and builds a new setting object each
    // time.
    return providePasscodeEmployeeManagementEnabledSetting(preferencesProvider.get());
  }

  public static EmployeeManagementModule_ProvidePasscodeEmployeeManagementEnabledSettingFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new EmployeeManagementModule_ProvidePasscodeEmployeeManagementEnabledSettingFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> providePasscodeEmployeeManagementEnabledSetting(
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(EmployeeManagementModule.providePasscodeEmployeeManagementEnabledSetting(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
