/*
 * Carries one setting name and its new on/off state under a fixed catalog name; the private
 * constructor leaves guestModeEnabled as the only way to build one.
 */
package com.squareup.settings.server;

import com.squareup.eventstream.v2.AppEvent;

/** Logged when the merchant changes an employee management setting on this device. */
public class EmployeeManagementSettingChanged extends AppEvent {
  private static final String CATALOG_NAME = "employee_management_setting_changed";

  public final String employee_management_setting;
  public final boolean employee_management_setting_enabled;

  private EmployeeManagementSettingChanged(String setting, boolean enabled) {
    super(CATALOG_NAME);
    this.employee_management_setting = setting;
    this.employee_management_setting_enabled = enabled;
  }

  /**
   * guestModeEnabled(false) gives setting "guest_mode" with enabled false.
   */
  public static EmployeeManagementSettingChanged guestModeEnabled(boolean enabled) {
    return new EmployeeManagementSettingChanged("guest_mode", enabled);
  }
}
