/*
 * Drives PermissionGatekeeper against a fake EmployeeManagement: its held flag answers every
 * permission check and its askForPasscode flag says whether a prompt is needed. When the
 * permission is not held, the gatekeeper publishes a pending request through request(); the test
 * answers it with onPasscodeEntered or dismiss. seekPermission hands back the outcome as a stream
 * of booleans, while runWhenAccessGranted and runWhenAccessExplicitlyGranted take a callback that
 * runs on success.
 */
package com.squareup.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.server.account.protos.EmployeesEntity;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import java.util.Set;
import org.junit.Test;

/**
 * The gate in front of restricted actions: an employee who holds the permission passes at once;
 * else a passcode is asked for, and the action runs for a passcode that grants it (with that
 * employee's token) and is refused when the prompt is dismissed.
 */
public class PermissionGatekeeperTest {
  /**
   * JUnit makes a new test instance for every test, so the flags set in one test do not carry into
   * the next.
   */
  private final FakeEmployeeManagement employees = new FakeEmployeeManagement();
  private final PermissionGatekeeper gatekeeper = new PermissionGatekeeper(employees);

  @Test public void currentEmployeeWithThePermissionPassesAtOnce() {
    employees.held = true;
    // With the permission held the value true comes at once and no passcode request is left
    // pending.
    TestObserver<Boolean> granted =
        PermissionGatekeepersKt.seekPermission(gatekeeper, Permission.ISSUE_REFUNDS).test();
    granted.assertValue(true);
    assertFalse(gatekeeper.request().blockingFirst().isPresent());
  }

  @Test public void passcodeOfAnEmployeeWithThePermissionRunsTheAction() {
    // A one-slot array lets the anonymous callback hand the token back to the test.
    final String[] token = new String[1];
    gatekeeper.runWhenAccessGranted(Permission.ISSUE_REFUNDS, new PermissionGatekeeper.When() {
      @Override public void success() {
        // Inside success, getAuthorizedEmployeeToken gives the token of the employee whose
        // passcode granted access.
        token[0] = getAuthorizedEmployeeToken();
      }
    });
    assertTrue(gatekeeper.request().blockingFirst().isPresent());

    // A passcode that matches no employee emits false and leaves the callback unrun; the right one
    // then emits true, runs it with the "manager" token, and clears the pending request.
    gatekeeper.onPasscodeEntered("0000").test().assertValue(false);
    assertNull(token[0]);
    gatekeeper.onPasscodeEntered("1234").test().assertValue(true);
    assertEquals("manager", token[0]);
    assertFalse(gatekeeper.request().blockingFirst().isPresent());
  }

  @Test public void dismissedPromptRefusesAndNoPasscodeAskedGrantsOnlyImplicitly() {
    TestObserver<Boolean> seek =
        PermissionGatekeepersKt.seekPermission(gatekeeper, Permission.CANCEL_BUYER_FLOW).test();
    // Nothing is emitted while the prompt is still open.
    seek.assertNoValues();
    // Dismissing the prompt answers the waiting seek with false.
    gatekeeper.dismiss(false);
    seek.assertValue(false);

    // With no prompt required, the plain grant runs its callback at once, while the explicit grant
    // does not run and leaves a passcode request pending.
    employees.askForPasscode = false;
    final boolean[] ran = new boolean[2];
    gatekeeper.runWhenAccessGranted(Permission.CANCEL_BUYER_FLOW, new PermissionGatekeeper.When() {
      @Override public void success() {
        ran[0] = true;
      }
    });
    gatekeeper.runWhenAccessExplicitlyGranted(Permission.CANCEL_BUYER_FLOW,
        new PermissionGatekeeper.When() {
          @Override public void success() {
            ran[1] = true;
          }
        });
    assertTrue(ran[0]);
    assertFalse(ran[1]);
    assertTrue(gatekeeper.request().blockingFirst().isPresent());
  }

  /** Passcodes are on; the manager's passcode 1234 grants every permission. */
  private static class FakeEmployeeManagement implements EmployeeManagement {
    /**
     * held answers both hasAnyPermission and hasPermission, whatever permission is asked about.
     */
    boolean held;
    boolean askForPasscode = true;

    @Override public boolean hasAnyPermission(Set<Permission> anyPermissions) {
      return held;
    }

    @Override public boolean hasPermission(Permission permission) {
      return held;
    }

    @Override public boolean arePasscodesEnabled() {
      return true;
    }

    @Override public boolean shouldAskForPasscode() {
      return askForPasscode;
    }

    @Override public Single<PasscodeEmployeeManagement.PasscodeResult> checkPermissionForPasscode(
        String passcode, Set<Permission> anyPermission) {
      // Only "1234" yields an employee; any other passcode gives a result built from null.
      Employee manager = passcode.equals("1234")
          ? Employee.fromEmployeesEntity(new EmployeesEntity.Builder().token("manager").active(true)
              .can_access_register_with_passcode(true).can_track_time(false)
              .is_account_owner(false).is_owner(false).build())
          : null;
      return Single.just(PasscodeEmployeeManagement.PasscodeResult.forPasscodeEmployeeManagement(
          manager));
    }

    /**
     * No current employee or employee lookup is offered, so only the held flag and the passcode
     * check decide access.
     */
    @Override public String getCurrentEmployeeToken() {
      return null;
    }

    @Override public Employee getCurrentEmployee() {
      return null;
    }

    @Override public EmployeeInfo getCurrentEmployeeInfo() {
      return null;
    }

    @Override public Employee getEmployeeByToken(String employeeToken) {
      return null;
    }

    @Override public Maybe<com.squareup.protos.client.Employee> oneEmployeeProtoByToken(
        String employeeToken) {
      return Maybe.empty();
    }

    @Override public boolean shouldShowClockInButton() {
      return false;
    }

    @Override public boolean isEldmEnabled() {
      return true;
    }

    @Override public boolean shouldDisplayFeature(Permission permission) {
      return true;
    }

    @Override public boolean canForcePasscodeReentry() {
      return true;
    }

    @Override public boolean onFreeTier() {
      return false;
    }
  }
}
