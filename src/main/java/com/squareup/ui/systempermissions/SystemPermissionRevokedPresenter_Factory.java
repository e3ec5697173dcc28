/*
 * Builds SystemPermissionRevokedPresenter objects for Dagger from a SystemPermissionsPresenter
 * provider and a PosContainer provider, storing both at construction and reading them only when
 * get() is called.
 */
package com.squareup.ui.systempermissions;

import com.squareup.ui.main.PosContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemPermissionRevokedPresenter_Factory
    implements Factory<SystemPermissionRevokedPresenter> {
  private final Provider<SystemPermissionsPresenter> permissionsPresenterProvider;

  private final Provider<PosContainer> mainContainerProvider;

  public SystemPermissionRevokedPresenter_Factory(
      Provider<SystemPermissionsPresenter> permissionsPresenterProvider,
      Provider<PosContainer> mainContainerProvider) {
    this.permissionsPresenterProvider = permissionsPresenterProvider;
    this.mainContainerProvider = mainContainerProvider;
  }

  @Override
  public SystemPermissionRevokedPresenter get() {
    // Every call reads both providers once and builds a new presenter, passing the permissions
    // presenter first to match the constructor.
    return newInstance(permissionsPresenterProvider.get(), mainContainerProvider.get());
  }

  /**
   * Same as calling the constructor with these two providers.
   */
  public static SystemPermissionRevokedPresenter_Factory create(
      Provider<SystemPermissionsPresenter> permissionsPresenterProvider,
      Provider<PosContainer> mainContainerProvider) {
    return new SystemPermissionRevokedPresenter_Factory(permissionsPresenterProvider,
        mainContainerProvider);
  }

  /**
   * Skips the providers and passes ready values straight to the constructor.
   */
  public static SystemPermissionRevokedPresenter newInstance(
      SystemPermissionsPresenter permissionsPresenter, PosContainer mainContainer) {
    return new SystemPermissionRevokedPresenter(permissionsPresenter, mainContainer);
  }
}
