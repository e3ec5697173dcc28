/*
 * Dagger factory for the timecard setting. get takes SharedPreferences from its provider and
 * passes it to the static helper, which calls the module's provider method. The helper wraps that
 * call in a null check, so a null result fails with the given message.
 */
package com.squareup.permissions;

import android.content.SharedPreferences;

import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmployeeManagementModule_ProvideTimecardEnabledSettingFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public EmployeeManagementModule_ProvideTimecardEnabledSettingFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    // Asks the provider for SharedPreferences on every call and builds a new setting object each
    // time.
    return provideTimecardEnabledSetting(preferencesProvider.get());
  }

  public static EmployeeManagementModule_ProvideTimecardEnabledSettingFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new EmployeeManagementModule_ProvideTimecardEnabledSettingFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> provideTimecardEnabledSetting(
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(EmployeeManagementModule.provideTimecardEnabledSetting(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
