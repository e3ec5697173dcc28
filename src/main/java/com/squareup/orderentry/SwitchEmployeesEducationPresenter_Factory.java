/*
 * Dagger Factory that builds SwitchEmployeesEducationPresenter from six providers, one per
 * constructor argument. create wraps the providers. get pulls a value from each provider on every
 * call and passes them to newInstance, which calls the constructor directly.
 */
package com.squareup.orderentry;

import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.StringSetLocalSetting;
import com.squareup.settings.server.Features;
import com.squareup.ui.permissions.SwitchEmployeesTooltipEnabled;
import com.squareup.util.Res;
import com.squareup.x2.MaybeSquareDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwitchEmployeesEducationPresenter_Factory implements Factory<SwitchEmployeesEducationPresenter> {
  private final Provider<LocalSetting<SwitchEmployeesTooltipEnabled>> tooltipEnabledProvider;

  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

  private final Provider<StringSetLocalSetting> employeesThatHaveSeenTooltipSettingProvider;

  private final Provider<MaybeSquareDevice> maybeSquareDeviceProvider;

  private final Provider<Res> resProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Holds each provider as given; none is called until get runs.
   */
  public SwitchEmployeesEducationPresenter_Factory(
      Provider<LocalSetting<SwitchEmployeesTooltipEnabled>> tooltipEnabledProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<StringSetLocalSetting> employeesThatHaveSeenTooltipSettingProvider,
      Provider<MaybeSquareDevice> maybeSquareDeviceProvider, Provider<Res> resProvider,
      Provider<Features> featuresProvider) {
    this.tooltipEnabledProvider = tooltipEnabledProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.employeesThatHaveSeenTooltipSettingProvider = employeesThatHaveSeenTooltipSettingProvider;
    this.maybeSquareDeviceProvider = maybeSquareDeviceProvider;
    this.resProvider = resProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public SwitchEmployeesEducationPresenter get() {
    // Each call asks every provider again and returns a new presenter; this factory caches none.
    return newInstance(tooltipEnabledProvider.get(), passcodeEmployeeManagementProvider.get(), employeesThatHaveSeenTooltipSettingProvider.get(), maybeSquareDeviceProvider.get(), resProvider.get(), featuresProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; all six arguments are positional and must
   * follow the constructor's order.
   */
  public static SwitchEmployeesEducationPresenter_Factory create(
      Provider<LocalSetting<SwitchEmployeesTooltipEnabled>> tooltipEnabledProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<StringSetLocalSetting> employeesThatHaveSeenTooltipSettingProvider,
      Provider<MaybeSquareDevice> maybeSquareDeviceProvider, Provider<Res> resProvider,
      Provider<Features> featuresProvider) {
    return new SwitchEmployeesEducationPresenter_Factory(tooltipEnabledProvider, passcodeEmployeeManagementProvider, employeesThatHaveSeenTooltipSettingProvider, maybeSquareDeviceProvider, resProvider, featuresProvider);
  }

  /**
   * Builds a presenter from already-resolved values, with no providers involved, for callers that
   * hold the dependencies directly.
   */
  public static SwitchEmployeesEducationPresenter newInstance(
      LocalSetting<SwitchEmployeesTooltipEnabled> tooltipEnabled,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      StringSetLocalSetting employeesWhoHaveSeenTooltipSetSetting,
      MaybeSquareDevice maybeSquareDevice, Res res, Features features) {
    return new SwitchEmployeesEducationPresenter(tooltipEnabled, passcodeEmployeeManagement, employeesWhoHaveSeenTooltipSetSetting, maybeSquareDevice, res, features);
  }
}
