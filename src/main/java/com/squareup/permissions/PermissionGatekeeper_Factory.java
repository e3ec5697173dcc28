/*
 * Dagger factory for PermissionGatekeeper. get() asks the provider for an EmployeeManagement and
 * builds a new gatekeeper each time. Sharing one gatekeeper, and with it the waiting passcode
 * request, depends on the component's scope.
 */
package com.squareup.permissions;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PermissionGatekeeper_Factory implements Factory<PermissionGatekeeper> {
  private final Provider<EmployeeManagement> employeeManagementProvider;

  public PermissionGatekeeper_Factory(Provider<EmployeeManagement> employeeManagementProvider) {
    this.employeeManagementProvider = employeeManagementProvider;
  }

  @Override
  public PermissionGatekeeper get() {
    return newInstance(employeeManagementProvider.get());
  }

  public static PermissionGatekeeper_Factory create(Provider<EmployeeManagement> employeeManagementProvider) {
    return new PermissionGatekeeper_Factory(employeeManagementProvider);
  }

  public static PermissionGatekeeper newInstance(EmployeeManagement employeeManagement) {
    return new PermissionGatekeeper(employeeManagement);
  }
}
