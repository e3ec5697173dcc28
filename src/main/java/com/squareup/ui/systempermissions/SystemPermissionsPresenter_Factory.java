/*
 * Builds SystemPermissionsPresenter objects for Dagger from three providers: the stored set of
 * permissions already asked for, the pause-and-resume presenter and the permissions checker. The
 * providers are kept from construction and read only inside get(), which passes their values to
 * newInstance and from there to the constructor.
 */
package com.squareup.ui.systempermissions;

import com.squareup.pauses.PauseAndResumePresenter;
import com.squareup.settings.EnumSetLocalSetting;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.systempermissions.SystemPermissionsChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemPermissionsPresenter_Factory implements Factory<SystemPermissionsPresenter> {
  /**
   * Supplies the EnumSetLocalSetting that the presenter reads and rewrites to remember which
   * permissions it has requested.
   */
  private final Provider<EnumSetLocalSetting<SystemPermission>> askedPermissionsProvider;

  private final Provider<PauseAndResumePresenter> pauseAndResumePresenterProvider;

  private final Provider<SystemPermissionsChecker> checkerProvider;

  public SystemPermissionsPresenter_Factory(
      Provider<EnumSetLocalSetting<SystemPermission>> askedPermissionsProvider,
      Provider<PauseAndResumePresenter> pauseAndResumePresenterProvider,
      Provider<SystemPermissionsChecker> checkerProvider) {
    this.askedPermissionsProvider = askedPermissionsProvider;
    this.pauseAndResumePresenterProvider = pauseAndResumePresenterProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public SystemPermissionsPresenter get() {
    // Each call reads the three providers once, in constructor order, and returns a new presenter.
    return newInstance(askedPermissionsProvider.get(),
        pauseAndResumePresenterProvider.get(),
        checkerProvider.get());
  }

  public static SystemPermissionsPresenter_Factory create(
      Provider<EnumSetLocalSetting<SystemPermission>> askedPermissionsProvider,
      Provider<PauseAndResumePresenter> pauseAndResumePresenterProvider,
      Provider<SystemPermissionsChecker> checkerProvider) {
    return new SystemPermissionsPresenter_Factory(askedPermissionsProvider,
        pauseAndResumePresenterProvider, checkerProvider);
  }

  /**
   * Builds the presenter from ready values without using any provider.
   */
  public static SystemPermissionsPresenter newInstance(
      EnumSetLocalSetting<SystemPermission> askedPermissions,
      PauseAndResumePresenter pauseAndResumePresenter, SystemPermissionsChecker checker) {
    return new SystemPermissionsPresenter(askedPermissions, pauseAndResumePresenter, checker);
  }
}
