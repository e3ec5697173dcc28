/*
 * Dagger factory for the transaction lock mode setting. get takes SharedPreferences from its
 * provider and passes it to the static helper, which calls the module's provider method. The
 * helper wraps that call in a null check, so a null result fails with the given message.
 */
package com.squareup.permissions;

import android.content.SharedPreferences;

import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmployeeManagementModule_ProvideTransactionLockModeEnabledSettingFactory implements Factory<LocalSetting<Boolean>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public EmployeeManagementModule_ProvideTransactionLockModeEnabledSettingFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Boolean> get() {
    // Asks the provider for SharedPreferences on every call and builds a new setting object each
    // time; nothing is cached.
    return provideTransactionLockModeEnabledSetting(preferencesProvider.get());
  }

  public static EmployeeManagementModule_ProvideTransactionLockModeEnabledSettingFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new EmployeeManagementModule_ProvideTransactionLockModeEnabledSettingFactory(preferencesProvider);
  }

  public static LocalSetting<Boolean> provideTransactionLockModeEnabledSetting(
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(EmployeeManagementModule.provideTransactionLockModeEnabledSetting(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
