/*
 * Picks the employee management mode from account, feature and local settings, keeps it in a
 * field, and publishes each change on a relay. updateMode decides on its first call and then
 * returns the stored mode. The upgrade and downgrade methods run the same decision again and check
 * that it matches the transition they expect. Call updateMode before getMode, the transition
 * methods or the cache checks, because mode starts as null.
 */
package com.squareup.permissions;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.server.account.protos.EmployeesEntity;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.EmployeeManagementSettings;
import com.squareup.settings.server.EmployeeSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Determines which of the three operating modes of employee management the application is in:
 * OWNER, EMPLOYEE_LOGIN, or PASSCODE_EMPLOYEE_MANAGEMENT.
 */
public class EmployeeManagementModeDecider {
  public enum Mode {
    PASSCODE_EMPLOYEE_MANAGEMENT,
    EMPLOYEE_LOGIN,
    OWNER,
  }

  private final AccountStatusSettings accountStatusSettings;
  private final EmployeeManagementSettings employeeManagementSettings;
  private final Features features;
  private final boolean isReaderSdk;

  /**
   * Holds the latest mode; as a BehaviorRelay it hands that value to each new subscriber, and
   * emits nothing until setModeInternal first runs.
   */
  private final BehaviorRelay<Mode> modeRelay;
  /**
   * Null until updateMode or a transition runs, so getMode returns null and both cache checks
   * return false before then.
   */
  private Mode mode = null;

  @Inject
  public EmployeeManagementModeDecider(AccountStatusSettings accountStatusSettings,
      Features features, EmployeeManagementSettings employeeManagementSettings,
      boolean isReaderSdk) {
    this.modeRelay = BehaviorRelay.create();
    this.accountStatusSettings = accountStatusSettings;
    this.features = features;
    this.employeeManagementSettings = employeeManagementSettings;
    this.isReaderSdk = isReaderSdk;
  }

  public Mode getMode() {
    return mode;
  }

  public Observable<Mode> mode() {
    // distinctUntilChanged drops a value equal to the previous one, so subscribers get a new
    // emission only when the mode actually changes.
    return modeRelay.distinctUntilChanged();
  }

  /**
   * Allowed when the employee management feature is enabled, the account has employee
   * management enabled, and no employees entity was received from the server.
   */
  public boolean isPasscodeEmployeeManagementModeAllowed() {
    // The entity counts as present when it is non-null and its toString is not blank; a null
    // entity, or one whose string form is blank, leaves passcode mode possible.
    EmployeeSettings employeeSettings = accountStatusSettings.getEmployeeSettings();
    Boolean mtsEmployeeManagementEnabled = employeeSettings.isEmployeeManagementEnabledForAccount();
    EmployeesEntity employeesEntity = employeeSettings.getEmployeesEntity();
    boolean mtsEmployees = employeesEntity != null
        && !Strings.isBlank(employeesEntity.toString());

    // The account flag is a Boolean that may be null; null is treated like false, so all three
    // conditions must hold for a true result.
    return features.isEnabled(Features.Feature.EMPLOYEE_MANAGEMENT)
        && !mtsEmployees
        && mtsEmployeeManagementEnabled != null && mtsEmployeeManagementEnabled;
  }

  public Mode updateMode() {
    // Decides once; later calls return the stored mode even if the settings have changed since, so
    // later changes go through the transition methods.
    if (mode == null) {
      setModeInternal(decideMode());
    }
    return mode;
  }

  public Mode downgradeModeFromPasscodeEmployeeManagementToOwner() {
    return transitionMode(Mode.PASSCODE_EMPLOYEE_MANAGEMENT, Mode.OWNER);
  }

  public Mode upgradeModeFromOwnerToPasscodeEmployeeManagement() {
    return transitionMode(Mode.OWNER, Mode.PASSCODE_EMPLOYEE_MANAGEMENT);
  }

  public boolean modeSupportsEmployeeCache() {
    return mode == Mode.PASSCODE_EMPLOYEE_MANAGEMENT || isTimecardOnlyOwnerMode();
  }

  /** Returns true when the application is running in OWNER mode with timecard enabled. */
  public boolean isTimecardOnlyOwnerMode() {
    return mode == Mode.OWNER && employeeManagementSettings.isTimecardEnabled();
  }

  private void setModeInternal(Mode mode) {
    this.mode = mode;
    modeRelay.accept(this.mode);
  }

  private Mode transitionMode(Mode expectedMode, Mode transitionTo) {
    // The mode must already be set and must equal expectedMode. The fresh decision must equal
    // transitionTo: for example, the downgrade needs settings under which decideMode now returns
    // OWNER.
    Preconditions.nonNull(mode, "Mode must be set to be transitioned.");
    Preconditions.checkState(mode == expectedMode, "Expected mode %s in order to be transitioned to %s.", expectedMode, transitionTo);
    Mode decidedMode = decideMode();
    Preconditions.checkState(decidedMode == transitionTo, "Expected to transition to mode %s, decider decided on %s instead.", transitionTo, decidedMode);
    setModeInternal(decidedMode);
    return mode;
  }

  private Mode decideMode() {
    // Order matters: Reader SDK forces OWNER first, then a non-blank employee token selects
    // EMPLOYEE_LOGIN even when passcode management is on, and passcode mode needs both the account
    // check and the local setting.
    if (isReaderSdk) {
      return Mode.OWNER;
    }
    if (!Strings.isBlank(accountStatusSettings.getEmployeeSettings().getEmployeeToken())) {
      return Mode.EMPLOYEE_LOGIN;
    }
    if (isPasscodeEmployeeManagementModeAllowed()
        && employeeManagementSettings.isPasscodeEmployeeManagementEnabled()) {
      return Mode.PASSCODE_EMPLOYEE_MANAGEMENT;
    }
    return Mode.OWNER;
  }
}
