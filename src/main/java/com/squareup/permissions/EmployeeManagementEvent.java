/*
 * Builds the event-stream event for a passcode login or logout. The two static factories fix the
 * action string and copy the version, employee token and role token into public fields. Every
 * event uses the catalog name employee_management.
 */
package com.squareup.permissions;

import com.squareup.eventstream.v2.AppEvent;

/** Logged when an employee logs in or out with a passcode (a null employee is the guest). */
public class EmployeeManagementEvent extends AppEvent {
  private static final String CATALOG_NAME = "employee_management";

  public final String employee_management_action;
  public final String employee_management_version;
  public final String employee_management_employee_token;
  public final String employee_management_role_token;

  /**
   * The constructor is private, so the action can only be passcode_login or passcode_logout.
   * Nothing here checks the tokens for null.
   */
  private EmployeeManagementEvent(String action, String version, String employeeToken,
      String roleToken) {
    super(CATALOG_NAME);
    this.employee_management_action = action;
    this.employee_management_version = version;
    this.employee_management_employee_token = employeeToken;
    this.employee_management_role_token = roleToken;
  }

  public static EmployeeManagementEvent forPasscodeLogin(String version, String employeeToken,
      String roleToken) {
    return new EmployeeManagementEvent("passcode_login", version, employeeToken, roleToken);
  }

  public static EmployeeManagementEvent forPasscodeLogout(String version, String employeeToken,
      String roleToken) {
    return new EmployeeManagementEvent("passcode_logout", version, employeeToken, roleToken);
  }
}
