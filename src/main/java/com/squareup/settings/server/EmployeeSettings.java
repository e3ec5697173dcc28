/*
 * Reads employee-related values from one AccountStatusResponse. Most values come from its
 * preferences through AccountStatusSettings.getPreferences, while time tracking comes from its
 * features block. The Boolean getters can return null, and callers treat null as meaning no server
 * value.
 */
package com.squareup.settings.server;

import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.EmployeesEntity;
import com.squareup.util.Strings;

public class EmployeeSettings {
  private final AccountStatusResponse statusResponse;

  EmployeeSettings(AccountStatusResponse statusResponse) {
    this.statusResponse = statusResponse;
  }

  public boolean isEmployee() {
    // A missing employee record, or one with a blank token, means the user is not an employee.
    return statusResponse.employee != null && !Strings.isBlank(statusResponse.employee.token);
  }

  public EmployeesEntity getEmployeesEntity() {
    return statusResponse.employee;
  }

  public String getEmployeeToken() {
    // Returns null when no employee record is present.
    return statusResponse.employee == null ? null : statusResponse.employee.token;
  }

  public Boolean isEmployeeManagementEnabledForAccount() {
    return AccountStatusSettings.getPreferences(statusResponse).employee_management_enabled_for_account;
  }

  public String getTrackingLevel() {
    return AccountStatusSettings.getPreferences(statusResponse)
        .employee_management_tracking_level;
  }

  public String getInactivityTimeout() {
    return AccountStatusSettings.getPreferences(statusResponse).employee_management_inactivity_timeout;
  }

  public Boolean isTimeTrackingEnabled() {
    // Read from the features block rather than preferences, and may be null.
    return statusResponse.features.using_time_tracking;
  }

  public Boolean isLockModeEnabled() {
    return AccountStatusSettings.getPreferences(statusResponse).employee_management_requires_employee_logout_after_completed_transaction;
  }
}
