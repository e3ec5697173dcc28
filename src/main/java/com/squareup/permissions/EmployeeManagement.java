package com.squareup.permissions;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Set;

/**
 * Access to the current employee and to employee permission checks.
 *
 * See {@link PasscodeEmployeeManagement} for an implementation.
 */
public interface EmployeeManagement {

  /**
   * The following three describe the same logged-in employee in different forms.
   */
  Employee getCurrentEmployee();
  EmployeeInfo getCurrentEmployeeInfo();
  String getCurrentEmployeeToken();

  /**
   * Pass in an employee token, get back the employee.
   *
   * @deprecated use {@link #oneEmployeeProtoByToken} which returns an Employee proto
   */
  @Deprecated
  Employee getEmployeeByToken(String employeeToken);

  Maybe<com.squareup.protos.client.Employee> oneEmployeeProtoByToken(String employeeToken);

  boolean hasAnyPermission(Set<Permission> anyPermissions);

  boolean hasPermission(Permission permission);

  boolean shouldShowClockInButton();

  boolean isEldmEnabled();
  
  /*
   * General
   */

  boolean shouldDisplayFeature(Permission permission);

  boolean arePasscodesEnabled();

  /**
   * Settings checks here are separate from arePasscodesEnabled; one being true does not imply the
   * other.
   */
  boolean shouldAskForPasscode();

  boolean canForcePasscodeReentry();

  boolean onFreeTier();

  /*
   * Authorization
   */

  /**
   * Matches an employee by passcode and checks that they have one of the given permissions.
   *
   * @param anyPermission the permissions to check for
   */
  Single<PasscodeEmployeeManagement.PasscodeResult> checkPermissionForPasscode(
      String passcode, Set<Permission> anyPermission);
}
