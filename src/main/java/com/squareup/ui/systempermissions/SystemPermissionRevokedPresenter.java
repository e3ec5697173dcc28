package com.squareup.ui.systempermissions;

import android.os.Bundle;

import com.squareup.sdk.reader.api.R;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.ui.main.PosContainer;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/**
 * Shows the first required permission that is denied and lets the user request it.
 * Once none of the required permissions is denied, the main container history is reset.
 */
public class SystemPermissionRevokedPresenter
    extends ViewPresenter<SystemPermissionRevokedView>
    implements SystemPermissionsPresenter.PermissionListener {

  private final SystemPermissionsPresenter permissionsPresenter;
  private final PosContainer mainContainer;

  // Remember which permission triggered the show.
  private SystemPermission missingPermission;

  @Inject SystemPermissionRevokedPresenter(SystemPermissionsPresenter permissionsPresenter,
      PosContainer mainContainer) {
    this.permissionsPresenter = permissionsPresenter;
    this.mainContainer = mainContainer;
  }

  /**
   * Registers as a listener for the whole scope, so grants and denials are seen even while no view
   * is loaded.
   */
  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    permissionsPresenter.addPermissionListener(this);
  }

  /**
   * Unregisters before the superclass exits, so the permissions presenter no longer calls back
   * into a presenter whose scope is gone.
   */
  @Override protected void onExitScope() {
    permissionsPresenter.removePermissionListener(this);
    super.onExitScope();
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    lookForMissingPermission();
  }

  @Override public void onGranted(int requestCode, SystemPermission permission) {
    lookForMissingPermission();
  }

  @Override public void onDenied(int requestCode, SystemPermission permission) {
    // A denial may change which permission and button are shown.
    lookForMissingPermission();
  }

  /**
   * Returning true keeps back from leaving this screen. It only closes once no required permission
   * is denied.
   */
  boolean onBackPressed() {
    // Back is always consumed here.
    return true;
  }

  /**
   * If missingPermission is null (nothing was denied at the last check), getStatus receives null.
   */
  void onRequestPermission() {
    SystemPermissionsPresenter.Status permissionStatus =
        permissionsPresenter.getStatus(missingPermission);
    switch (permissionStatus) {
      case ALWAYS_DENIED:
      case DENIED:
      case NEVER_ASKED:
        permissionsPresenter.requestPermission(missingPermission);
        break;
      // The permission may have been granted outside this screen since the view was set, so the
      // state is checked again instead of requesting.
      case GRANTED:
        lookForMissingPermission();
        break;
      default:
        throw new IllegalStateException(
            "Unknown permission status: " + permissionStatus.name());
    }
  }

  private int getButtonText(SystemPermission permission) {
    // An always-denied permission can only be enabled from app settings, so the button text points
    // there.
    boolean alwaysDenied = !permissionsPresenter.canAskDirectly(permission);
    return alwaysDenied ? R.string.system_permission_settings_button
        : PermissionMessages.buttonText(permission);
  }

  /**
   * Checks LOCATION, then PHONE, then STORAGE, and shows the first one found denied. NEVER_ASKED
   * does not count as denied. When none is denied, the history is reset and this screen goes away.
   * Without a view, the denied one is shown when the view next loads.
   */
  private void lookForMissingPermission() {
    // Prioritize the missing permissions in this order.
    missingPermission =
        permissionsPresenter.getFirstDenied(SystemPermission.LOCATION, SystemPermission.PHONE,
            SystemPermission.STORAGE);
    if (missingPermission != null) {
      if (hasView()) getView().setPermission(missingPermission, getButtonText(missingPermission));
    } else {
      mainContainer.resetHistory();
    }
  }
}
