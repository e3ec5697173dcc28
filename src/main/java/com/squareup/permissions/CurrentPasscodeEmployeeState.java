/*
 * Tracks the employee logged in by passcode and the one logged in before them, and publishes each
 * change through a BehaviorRelay that starts empty and replays the latest value to new
 * subscribers. Logins must alternate with clearCurrentEmployee: a real employee may replace only
 * nobody or the guest, and the guest may log in only when nobody is logged in.
 */
package com.squareup.permissions;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.server.account.protos.EmployeesEntity;
import com.squareup.util.Optional;

import io.reactivex.Observable;

class CurrentPasscodeEmployeeState {
  public static final Employee GUEST_EMPLOYEE =
      Employee.fromEmployeesEntity(
          new EmployeesEntity.Builder()
              .active(true)
              .can_access_register_with_passcode(true)
              .can_track_time(false)
              .is_account_owner(false)
              .is_owner(false)
              .build());

  protected CurrentPasscodeEmployeeState() {
  }

  private final BehaviorRelay<Optional<Employee>> currentEmployeeRelay = BehaviorRelay.createDefault(Optional.empty());

  private Employee currentEmployee;
  private Employee lastEmployee;

  public Observable<Optional<Employee>> currentEmployee() {
    return currentEmployeeRelay;
  }

  public boolean isCurrentEmployeeGuest() {
    // This is an identity comparison, so only the shared GUEST_EMPLOYEE instance counts as the
    // guest.
    return currentEmployee == GUEST_EMPLOYEE;
  }

  public Employee getCurrentEmployee() {
    return currentEmployee;
  }

  public void setCurrentEmployee(Employee employee) {
    if (currentEmployee != null && currentEmployee != GUEST_EMPLOYEE) {
      throw new IllegalStateException("Cannot login: another employee is currently logged in.");
    }
    currentEmployee = employee;
    currentEmployeeRelay.accept(Optional.ofNullable(currentEmployee));
  }

  public void refreshCurrentEmployee() {
    currentEmployeeRelay.accept(Optional.ofNullable(currentEmployee));
  }

  public void setCurrentEmployeeGuest() {
    if (currentEmployee != null) {
      throw new IllegalStateException("Cannot login: another employee is currently logged in.");
    }
    currentEmployee = GUEST_EMPLOYEE;
    currentEmployeeRelay.accept(Optional.ofNullable(currentEmployee));
  }

  public boolean isRepeatedLogin() {
    // Throws unless someone is logged in. A guest counts as repeated only after a guest; anyone
    // else repeats only when their token matches the last employee's token.
    if (currentEmployee == null) {
      throw new IllegalStateException("No employee currently logged in, unable to compare.");
    }
    return isCurrentEmployeeGuest()
        ? lastEmployee == GUEST_EMPLOYEE
        : lastEmployee != null && currentEmployee.token.equals(lastEmployee.token);
  }

  public void clearCurrentEmployee() {
    // Remembers who logged out, so isRepeatedLogin can compare the next login against them.
    lastEmployee = currentEmployee;
    currentEmployee = null;
    currentEmployeeRelay.accept(Optional.empty());
  }

  public void clearLastEmployee() {
    lastEmployee = null;
  }
}
