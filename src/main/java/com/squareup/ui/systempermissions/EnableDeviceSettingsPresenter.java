package com.squareup.ui.systempermissions;

import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.pauses.PausesAndResumes;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.ui.main.PosContainer;

import javax.inject.Inject;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

import static com.squareup.ui.main.MainActivityPrimaryPermissions.PRIMARY_SYSTEM_PERMISSIONS;

/**
 * Asks, one after another, for the main activity's permissions that were never asked for; once
 * each has an answer the main history is reset, which shows the app or the revoked screen.
 */
public class EnableDeviceSettingsPresenter extends ViewPresenter<EnableDeviceSettingsView>
    implements SystemPermissionsPresenter.PermissionListener, PausesAndResumes {
  private final PauseAndResumeRegistrar pauseAndResumeRegistrar;
  // Part of the component's wiring; nothing here navigates by it.
  @SuppressWarnings("unused") private final Flow flow;
  private final PosContainer mainContainer;
  private final SystemPermissionsPresenter permissionsPresenter;

  @Inject EnableDeviceSettingsPresenter(PauseAndResumeRegistrar pauseAndResumeRegistrar, Flow flow,
      PosContainer mainContainer, SystemPermissionsPresenter permissionsPresenter) {
    this.pauseAndResumeRegistrar = pauseAndResumeRegistrar;
    this.flow = flow;
    this.mainContainer = mainContainer;
    this.permissionsPresenter = permissionsPresenter;
  }

  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    pauseAndResumeRegistrar.register(scope, this);
    permissionsPresenter.addPermissionListener(this);
  }

  @Override protected void onExitScope() {
    permissionsPresenter.removePermissionListener(this);
    super.onExitScope();
  }

  void onEnableClicked() {
    askNextOrFinish();
  }

  @Override public void onGranted(int requestCode, SystemPermission permission) {
    askNextOrFinish();
  }

  @Override public void onDenied(int requestCode, SystemPermission permission) {
    askNextOrFinish();
  }

  @Override public void onPause() {
  }

  /** Permissions may have been answered in the app's settings meanwhile. */
  @Override public void onResume() {
    if (!permissionsPresenter.hasNeverAsked(PRIMARY_SYSTEM_PERMISSIONS)) {
      mainContainer.resetHistory();
    }
  }

  private void askNextOrFinish() {
    for (SystemPermission permission : PRIMARY_SYSTEM_PERMISSIONS) {
      if (permissionsPresenter.getStatus(permission) == SystemPermissionsPresenter.Status.NEVER_ASKED) {
        permissionsPresenter.requestPermission(permission);
        return;
      }
    }
    mainContainer.resetHistory();
  }
}
