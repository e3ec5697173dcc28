package com.squareup.permissions;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.EmployeeManagementSettings;
import com.squareup.util.Res;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

import static com.squareup.permissions.EmployeeManagementModeDecider.Mode.EMPLOYEE_LOGIN;
import static com.squareup.permissions.EmployeeManagementModeDecider.Mode.OWNER;
import static com.squareup.permissions.EmployeeManagementModeDecider.Mode.PASSCODE_EMPLOYEE_MANAGEMENT;

/**
 * The {@link EmployeeManagement} of the signed-in session: it answers for the mode the
 * {@link EmployeeManagementModeDecider} decides. The owner holds every permission; an employee
 * signed in with their own account holds the permissions the account status lists for them; with
 * passcode employee management the unlocked employee (or the guest) is asked through
 * {@link PasscodeEmployeeManagement}.
 */
public class RealEmployeeManagement implements EmployeeManagement, Scoped {

  private final EmployeeManagementModeDecider modeDecider;
  private final PasscodeEmployeeManagement passcodeEmployeeManagement;
  private final AccountStatusSettings accountStatusSettings;
  private final EmployeeManagementSettings employeeManagementSettings;
  private final Res res;

  @Inject
  public RealEmployeeManagement(EmployeeManagementModeDecider modeDecider,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      AccountStatusSettings accountStatusSettings,
      EmployeeManagementSettings employeeManagementSettings, Res res) {
    this.modeDecider = modeDecider;
    this.passcodeEmployeeManagement = passcodeEmployeeManagement;
    this.accountStatusSettings = accountStatusSettings;
    this.employeeManagementSettings = employeeManagementSettings;
    this.res = res;
  }

  /** Decides the mode for the session that starts. */
  @Override public void onEnterScope(MortarScope scope) {
    modeDecider.updateMode();
  }

  @Override public void onExitScope() {
  }

  @Override public Employee getCurrentEmployee() {
    switch (mode()) {
      case PASSCODE_EMPLOYEE_MANAGEMENT:
        return passcodeEmployeeManagement.getCurrentEmployee();
      case EMPLOYEE_LOGIN:
        return Employee.fromEmployeesEntity(
            accountStatusSettings.getEmployeeSettings().getEmployeesEntity());
      default:
        return null;
    }
  }

  @Override public EmployeeInfo getCurrentEmployeeInfo() {
    if (mode() == EMPLOYEE_LOGIN) {
      return EmployeeInfo.createEmployeeInfo(
          accountStatusSettings.getEmployeeSettings().getEmployeesEntity());
    }
    return EmployeeInfo.createEmployeeInfo(getCurrentEmployee());
  }

  @Override public String getCurrentEmployeeToken() {
    switch (mode()) {
      case PASSCODE_EMPLOYEE_MANAGEMENT:
        return passcodeEmployeeManagement.getCurrentEmployeeToken();
      case EMPLOYEE_LOGIN:
        return accountStatusSettings.getEmployeeSettings().getEmployeeToken();
      default:
        return null;
    }
  }

  @Deprecated
  @Override public Employee getEmployeeByToken(String employeeToken) {
    return oneEmployeeByToken(employeeToken).blockingGet();
  }

  @Override public Maybe<com.squareup.protos.client.Employee> oneEmployeeProtoByToken(
      String employeeToken) {
    return oneEmployeeByToken(employeeToken)
        .map(employee -> EmployeeInfo.createEmployeeInfo(employee).createEmployeeProto(res));
  }

  private Maybe<Employee> oneEmployeeByToken(String employeeToken) {
    if (employeeToken == null) return Maybe.empty();
    if (mode() == EMPLOYEE_LOGIN) {
      Employee current = getCurrentEmployee();
      return employeeToken.equals(current.token) ? Maybe.just(current) : Maybe.empty();
    }
    return passcodeEmployeeManagement.maybeOneEmployeeByToken(employeeToken);
  }

  @Override public boolean hasAnyPermission(Set<Permission> anyPermissions) {
    for (Permission permission : anyPermissions) {
      if (hasPermission(permission)) return true;
    }
    return false;
  }

  @Override public boolean hasPermission(Permission permission) {
    switch (mode()) {
      case PASSCODE_EMPLOYEE_MANAGEMENT:
        return passcodeEmployeeManagement.currentEmployeeHasPermission(permission);
      case EMPLOYEE_LOGIN:
        return getCurrentEmployee().hasAnyPermission(Collections.singleton(permission));
      default:
        return true;
    }
  }

  @Override public boolean shouldShowClockInButton() {
    return mode() == PASSCODE_EMPLOYEE_MANAGEMENT
        && passcodeEmployeeManagement.isUnlocked()
        && passcodeEmployeeManagement.canCurrentEmployeeUseTimecards();
  }

  /** Whether the seller works with employees at all (passcodes or employee sign-in). */
  @Override public boolean isEldmEnabled() {
    return mode() != OWNER;
  }

  /**
   * A feature is shown unless the employee signed in with their own account lacks its
   * permission: with passcodes an employee who has it can still unlock it.
   */
  @Override public boolean shouldDisplayFeature(Permission permission) {
    return mode() != EMPLOYEE_LOGIN || hasPermission(permission);
  }

  @Override public boolean arePasscodesEnabled() {
    return passcodeEmployeeManagement.isEnabled();
  }

  @Override public boolean shouldAskForPasscode() {
    return !passcodeEmployeeManagement.noPasscode();
  }

  @Override public boolean canForcePasscodeReentry() {
    return arePasscodesEnabled() && !passcodeEmployeeManagement.isCurrentEmployeeAGuest();
  }

  /** A seller who may not use employee management is on the free tier. */
  @Override public boolean onFreeTier() {
    return !employeeManagementSettings.isEmployeeManagementAllowed();
  }

  @Override public Single<PasscodeEmployeeManagement.PasscodeResult> checkPermissionForPasscode(
      String passcode, Set<Permission> anyPermission) {
    return passcodeEmployeeManagement.passcodeProvidesPermission(passcode, anyPermission);
  }

  private EmployeeManagementModeDecider.Mode mode() {
    EmployeeManagementModeDecider.Mode mode = modeDecider.getMode();
    return mode == null ? modeDecider.updateMode() : mode;
  }
}
