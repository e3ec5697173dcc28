/*
 * Builds PasscodesSettings for the dependency graph from six providers. The constructor stores the
 * providers, get() resolves each one in constructor order, and newInstance passes the resolved
 * values to the PasscodesSettings constructor. Each get() returns a new object because no instance
 * is kept here. The two LocalSetting<Boolean> dependencies have identical types, so the order of
 * the arguments is the only thing that routes each setting to the right parameter.
 */
package com.squareup.permissions;

import com.squareup.server.employees.EmployeesService;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.EmployeeManagementSettings;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PasscodesSettings_Factory implements Factory<PasscodesSettings> {
  private final Provider<EmployeeManagementSettings> employeeManagementSettingsProvider;

  private final Provider<EmployeesService> employeesServiceProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  /**
   * This field and the next share the type Provider<LocalSetting<Boolean>>. Backing-out-of-sale
   * always comes first in the constructor, create, get and newInstance, so whoever wires the graph
   * must pass the provider qualified for backing out of a sale in that slot. The after-log-out
   * provider goes in the next slot.
   */
  private final Provider<LocalSetting<Boolean>> requirePasscodeWhenBackingOutOfSaleSettingProvider;

  private final Provider<LocalSetting<Boolean>> requirePasscodeAfterLogOutSettingProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public PasscodesSettings_Factory(
      Provider<EmployeeManagementSettings> employeeManagementSettingsProvider,
      Provider<EmployeesService> employeesServiceProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<LocalSetting<Boolean>> requirePasscodeWhenBackingOutOfSaleSettingProvider,
      Provider<LocalSetting<Boolean>> requirePasscodeAfterLogOutSettingProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    // Plain assignments with no null checks; a null provider only fails at get() time with
    // NullPointerException.
    this.employeeManagementSettingsProvider = employeeManagementSettingsProvider;
    this.employeesServiceProvider = employeesServiceProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.requirePasscodeWhenBackingOutOfSaleSettingProvider =
        requirePasscodeWhenBackingOutOfSaleSettingProvider;
    this.requirePasscodeAfterLogOutSettingProvider = requirePasscodeAfterLogOutSettingProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public PasscodesSettings get() {
    // The arguments are resolved in parameter order, so the employee management settings provider
    // runs first and the main scheduler provider runs last.
    return newInstance(employeeManagementSettingsProvider.get(),
        employeesServiceProvider.get(),
        accountStatusSettingsProvider.get(),
        requirePasscodeWhenBackingOutOfSaleSettingProvider.get(),
        requirePasscodeAfterLogOutSettingProvider.get(),
        mainSchedulerProvider.get());
  }

  /**
   * Static entry point that forwards its arguments unchanged to the constructor. Swapping the two
   * LocalSetting providers here would compile and silently cross the settings.
   */
  public static PasscodesSettings_Factory create(
      Provider<EmployeeManagementSettings> employeeManagementSettingsProvider,
      Provider<EmployeesService> employeesServiceProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<LocalSetting<Boolean>> requirePasscodeWhenBackingOutOfSaleSettingProvider,
      Provider<LocalSetting<Boolean>> requirePasscodeAfterLogOutSettingProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new PasscodesSettings_Factory(employeeManagementSettingsProvider,
        employeesServiceProvider, accountStatusSettingsProvider,
        requirePasscodeWhenBackingOutOfSaleSettingProvider,
        requirePasscodeAfterLogOutSettingProvider, mainSchedulerProvider);
  }

  /**
   * Lets callers that already hold the six values build PasscodesSettings without providers. The
   * argument order must match the PasscodesSettings constructor.
   */
  public static PasscodesSettings newInstance(
      EmployeeManagementSettings employeeManagementSettings,
      EmployeesService employeesService,
      AccountStatusSettings accountStatusSettings,
      LocalSetting<Boolean> requirePasscodeWhenBackingOutOfSaleSetting,
      LocalSetting<Boolean> requirePasscodeAfterLogOutSetting,
      Scheduler mainScheduler) {
    return new PasscodesSettings(employeeManagementSettings, employeesService,
        accountStatusSettings, requirePasscodeWhenBackingOutOfSaleSetting,
        requirePasscodeAfterLogOutSetting, mainScheduler);
  }
}
