/*
 * Dagger factory for RealEmployeeManagement. It holds providers for the mode decider, the passcode
 * employee management, the account status settings, the employee management settings and Res. On
 * each get() it takes one value from each provider and passes them to the constructor in that
 * order.
 */
package com.squareup.permissions;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.EmployeeManagementSettings;
import com.squareup.util.Res;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealEmployeeManagement_Factory implements Factory<RealEmployeeManagement> {
  private final Provider<EmployeeManagementModeDecider> modeDeciderProvider;

  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<EmployeeManagementSettings> employeeManagementSettingsProvider;

  private final Provider<Res> resProvider;

  public RealEmployeeManagement_Factory(Provider<EmployeeManagementModeDecider> modeDeciderProvider, Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider, Provider<AccountStatusSettings> accountStatusSettingsProvider, Provider<EmployeeManagementSettings> employeeManagementSettingsProvider, Provider<Res> resProvider) {
    this.modeDeciderProvider = modeDeciderProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.employeeManagementSettingsProvider = employeeManagementSettingsProvider;
    this.resProvider = resProvider;
  }

  @Override
  public RealEmployeeManagement get() {
    // Builds a fresh RealEmployeeManagement on every get(). Its mode is not decided here but when
    // it enters a Mortar scope, or when it first asks for the mode and finds none.
    return newInstance(modeDeciderProvider.get(), passcodeEmployeeManagementProvider.get(), accountStatusSettingsProvider.get(), employeeManagementSettingsProvider.get(), resProvider.get());
  }

  /**
   * create stores the providers without calling them, so dependencies are resolved only when get()
   * runs.
   */
  public static RealEmployeeManagement_Factory create(Provider<EmployeeManagementModeDecider> modeDeciderProvider, Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider, Provider<AccountStatusSettings> accountStatusSettingsProvider, Provider<EmployeeManagementSettings> employeeManagementSettingsProvider, Provider<Res> resProvider) {
    return new RealEmployeeManagement_Factory(modeDeciderProvider, passcodeEmployeeManagementProvider, accountStatusSettingsProvider, employeeManagementSettingsProvider, resProvider);
  }

  /**
   * newInstance builds from values already in hand, bypassing the providers, and its argument
   * order must match the constructor's.
   */
  public static RealEmployeeManagement newInstance(EmployeeManagementModeDecider modeDecider, PasscodeEmployeeManagement passcodeEmployeeManagement, AccountStatusSettings accountStatusSettings, EmployeeManagementSettings employeeManagementSettings, Res res) {
    return new RealEmployeeManagement(modeDecider, passcodeEmployeeManagement, accountStatusSettings, employeeManagementSettings, res);
  }
}
