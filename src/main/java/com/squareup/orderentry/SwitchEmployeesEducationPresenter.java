/*
 * Decides whether the switch-employees education tooltip should appear for the current employee
 * and, once it is dismissed, adds that employee to a persisted set of tokens. shouldBeShown
 * checks, in order, a local enable setting, the device, the passcode employee management state,
 * and finally whether the employee's token is already in that set. showIfUnseen shows the popup
 * only when that check passes. onPopupResult adds the token so later checks return false, and
 * getMessage picks the text by feature flag and passcode mode.
 */
package com.squareup.orderentry;

import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.StringSetLocalSetting;
import com.squareup.settings.server.Features;
import com.squareup.ui.Showing;
import com.squareup.ui.permissions.SwitchEmployeesTooltipEnabled;
import com.squareup.util.Res;
import com.squareup.util.Strings;
import com.squareup.x2.MaybeSquareDevice;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

import shadow.com.squareup.mortar.PopupPresenter;

/**
 * Shows the switch employees education tooltip.
 */
public class SwitchEmployeesEducationPresenter extends PopupPresenter<Showing, Void> {
  /**
   * One token stands for every guest, so all guests share a single seen entry: once any guest
   * dismisses the tooltip, no guest is shown it again.
   */
  public static final String GUEST_EMPLOYEE_TOKEN_FOR_TOOLTIP = "GUEST_EMPLOYEE";
  private final LocalSetting<SwitchEmployeesTooltipEnabled> tooltipEnabled;
  private final PasscodeEmployeeManagement passcodeEmployeeManagement;
  private final StringSetLocalSetting employeesWhoHaveSeenTooltipSetSetting;
  private final MaybeSquareDevice maybeSquareDevice;
  private final Res res;
  private final Features features;

  @Inject
  public SwitchEmployeesEducationPresenter(
      LocalSetting<SwitchEmployeesTooltipEnabled> tooltipEnabled,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      @SwitchEmployeesSettingsModule.SwitchEmployeesSeen
      StringSetLocalSetting employeesWhoHaveSeenTooltipSetSetting,
      MaybeSquareDevice maybeSquareDevice,
      Res res,
      Features features) {
    this.tooltipEnabled = tooltipEnabled;
    this.passcodeEmployeeManagement = passcodeEmployeeManagement;
    this.employeesWhoHaveSeenTooltipSetSetting = employeesWhoHaveSeenTooltipSetSetting;
    this.maybeSquareDevice = maybeSquareDevice;
    this.res = res;
    this.features = features;
  }

  /** Popup result is always null; marks the current employee as having seen the tooltip. */
  @Override
  protected void onPopupResult(Void result) {
    Set<String> seenEmployees = employeesWhoHaveSeenTooltipSetSetting.get();
    // The token is resolved the same way as in shouldBeShown, so the recorded token matches the
    // one checked there.
    String employeeToken = passcodeEmployeeManagement.isCurrentEmployeeAGuest()
        ? GUEST_EMPLOYEE_TOKEN_FOR_TOOLTIP
        : passcodeEmployeeManagement.getCurrentEmployeeToken();

    if (!Strings.isBlank(employeeToken)) {
      // Builds a new set sized for one extra token instead of adding to the set the setting
      // returned; adding a token already present changes nothing, but the set is still written.
      Set<String> updatedSeenEmployees = new LinkedHashSet<>(seenEmployees.size() + 1);
      updatedSeenEmployees.addAll(seenEmployees);
      updatedSeenEmployees.add(employeeToken);
      employeesWhoHaveSeenTooltipSetSetting.set(updatedSeenEmployees);
    }
  }

  /**
   * Show the popup if it has not been seen for this employee.
   */
  public void showIfUnseen() {
    if (shouldBeShown()) {
      show(new Showing());
    }
  }

  /**
   * Returns true if the education tooltip is enabled, the device is not Hodor, passcode
   * employee management is enabled and unlocked, and the current employee has not seen it yet.
   */
  public boolean shouldBeShown() {
    // A setting that was never written reads as ENABLED through the default, so only an explicit
    // DISABLED suppresses the tooltip.
    if (tooltipEnabled.get(SwitchEmployeesTooltipEnabled.ENABLED)
        == SwitchEmployeesTooltipEnabled.DISABLED) {
      return false;
    }
    if (maybeSquareDevice.isHodor()) {
      return false;
    }
    if (!passcodeEmployeeManagement.isEnabled() || !passcodeEmployeeManagement.isUnlocked()) {
      return false;
    }
    Set<String> seenEmployees = employeesWhoHaveSeenTooltipSetSetting.get();

    String employeeToken = passcodeEmployeeManagement.isCurrentEmployeeAGuest()
        ? GUEST_EMPLOYEE_TOKEN_FOR_TOOLTIP
        : passcodeEmployeeManagement.getCurrentEmployeeToken();
    // onPopupResult records only non-blank tokens, so an employee whose token is blank is never
    // marked as seen.
    return !seenEmployees.contains(employeeToken);
  }

  public String getMessage() {
    // Without the updated guest access feature the original message is used; otherwise the text
    // depends on whether passcodes are required only for restricted actions.
    if (!features.isEnabled(Features.Feature.USE_UPDATED_GUEST_ACCESS)) {
      return res.getString(com.squareup.sdk.reader.api.R.string.switch_employee_tooltip);
    } else if (passcodeEmployeeManagement.onlyRequireForRestrictedActions()) {
      return res.getString(com.squareup.sdk.reader.api.R.string.switch_employee_tooltip_restricted);
    } else {
      return res.getString(com.squareup.sdk.reader.api.R.string.switch_employee_tooltip_passcode);
    }
  }
}
