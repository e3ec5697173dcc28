/*
 * Dagger factory that builds an EmployeeManagementModeDecider from four providers. get reads each
 * provider once per call and hands the values to newInstance, which calls the constructor
 * directly; create only wraps the providers. The factory holds no decider, so every get call
 * constructs a new one.
 */
package com.squareup.permissions;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.EmployeeManagementSettings;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmployeeManagementModeDecider_Factory implements Factory<EmployeeManagementModeDecider> {
  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<EmployeeManagementSettings> employeeManagementSettingsProvider;

  /**
   * Its Boolean is unboxed into the constructor's boolean parameter, so a null from this provider
   * ends in a NullPointerException inside get.
   */
  private final Provider<Boolean> isReaderSdkProvider;

  public EmployeeManagementModeDecider_Factory(
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<Features> featuresProvider,
      Provider<EmployeeManagementSettings> employeeManagementSettingsProvider,
      Provider<Boolean> isReaderSdkProvider) {
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.featuresProvider = featuresProvider;
    this.employeeManagementSettingsProvider = employeeManagementSettingsProvider;
    this.isReaderSdkProvider = isReaderSdkProvider;
  }

  @Override
  public EmployeeManagementModeDecider get() {
    // The arguments must stay in the constructor's order: account status settings, features,
    // employee management settings, then the Reader SDK flag.
    return newInstance(accountStatusSettingsProvider.get(), featuresProvider.get(), employeeManagementSettingsProvider.get(), isReaderSdkProvider.get());
  }

  public static EmployeeManagementModeDecider_Factory create(
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<Features> featuresProvider,
      Provider<EmployeeManagementSettings> employeeManagementSettingsProvider,
      Provider<Boolean> isReaderSdkProvider) {
    return new EmployeeManagementModeDecider_Factory(accountStatusSettingsProvider, featuresProvider, employeeManagementSettingsProvider, isReaderSdkProvider);
  }

  public static EmployeeManagementModeDecider newInstance(
      AccountStatusSettings accountStatusSettings, Features features,
      EmployeeManagementSettings employeeManagementSettings, boolean isReaderSdk) {
    return new EmployeeManagementModeDecider(accountStatusSettings, features, employeeManagementSettings, isReaderSdk);
  }
}
