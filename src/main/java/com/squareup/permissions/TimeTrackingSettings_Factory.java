/*
 * Builds TimeTrackingSettings from a provider of EmployeeManagementSettings; each get() asks the
 * provider again and returns a new instance.
 */
package com.squareup.permissions;

import com.squareup.settings.server.EmployeeManagementSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeTrackingSettings_Factory implements Factory<TimeTrackingSettings> {
  private final Provider<EmployeeManagementSettings> employeeManagementSettingsProvider;

  public TimeTrackingSettings_Factory(
      Provider<EmployeeManagementSettings> employeeManagementSettingsProvider) {
    this.employeeManagementSettingsProvider = employeeManagementSettingsProvider;
  }

  @Override
  public TimeTrackingSettings get() {
    return newInstance(employeeManagementSettingsProvider.get());
  }

  public static TimeTrackingSettings_Factory create(
      Provider<EmployeeManagementSettings> employeeManagementSettingsProvider) {
    return new TimeTrackingSettings_Factory(employeeManagementSettingsProvider);
  }

  /**
   * Direct construction path used by get(), taking the settings dependency itself instead of its
   * provider.
   */
  public static TimeTrackingSettings newInstance(
      EmployeeManagementSettings employeeManagementSettings) {
    return new TimeTrackingSettings(employeeManagementSettings);
  }
}
