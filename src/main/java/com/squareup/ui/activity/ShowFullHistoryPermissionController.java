package com.squareup.ui.activity;

import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Says whether the activity applet may show the full sales history: the current employee holds
 * {@link Permission#FULL_SALES_HISTORY}, or a passcode granted it while the applet is open.
 */
public class ShowFullHistoryPermissionController {
  private final PermissionGatekeeper permissionGatekeeper;
  private boolean permissionGranted;

  @Inject public ShowFullHistoryPermissionController(PermissionGatekeeper permissionGatekeeper) {
    this.permissionGatekeeper = permissionGatekeeper;
  }

  public boolean isPermissionGranted() {
    return permissionGranted || permissionGatekeeper.hasAnyPermission(
        Collections.singleton(Permission.FULL_SALES_HISTORY));
  }

  /** Asks for the permission, with a passcode where one is needed; runs {@code onGranted} once given. */
  public void requestPermission(Runnable onGranted) {
    permissionGatekeeper.runWhenAccessGranted(Permission.FULL_SALES_HISTORY,
        new PermissionGatekeeper.When() {
          @Override public void success() {
            permissionGranted = true;
            onGranted.run();
          }
        });
  }

  /** Drops a permission a passcode granted; the employee's own permission stays. */
  public void unsetPermission() {
    permissionGranted = false;
  }
}
