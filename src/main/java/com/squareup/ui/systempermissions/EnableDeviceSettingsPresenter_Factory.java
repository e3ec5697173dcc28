/*
 * Builds EnableDeviceSettingsPresenter objects for Dagger from four providers: a pause-and-resume
 * registrar, a Flow, the main PosContainer and the SystemPermissionsPresenter. The providers are
 * stored at construction and read only when get() runs, so no dependency is resolved until a
 * presenter is needed; create() and newInstance() offer the same two steps as static calls.
 */
package com.squareup.ui.systempermissions;

import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.ui.main.PosContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class EnableDeviceSettingsPresenter_Factory implements Factory<EnableDeviceSettingsPresenter> {
  private final Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<PosContainer> mainContainerProvider;

  private final Provider<SystemPermissionsPresenter> permissionsPresenterProvider;

  public EnableDeviceSettingsPresenter_Factory(
      Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider,
      Provider<Flow> flowProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<SystemPermissionsPresenter> permissionsPresenterProvider) {
    this.pauseAndResumeRegistrarProvider = pauseAndResumeRegistrarProvider;
    this.flowProvider = flowProvider;
    this.mainContainerProvider = mainContainerProvider;
    this.permissionsPresenterProvider = permissionsPresenterProvider;
  }

  @Override
  public EnableDeviceSettingsPresenter get() {
    // Each call reads every provider once, in the constructor's parameter order, and hands the
    // values to newInstance, so a new presenter is built on every call.
    return newInstance(
        pauseAndResumeRegistrarProvider.get(),
        flowProvider.get(),
        mainContainerProvider.get(),
        permissionsPresenterProvider.get());
  }

  /**
   * Equivalent to the public constructor; it only wraps the four providers.
   */
  public static EnableDeviceSettingsPresenter_Factory create(
      Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider,
      Provider<Flow> flowProvider,
      Provider<PosContainer> mainContainerProvider,
      Provider<SystemPermissionsPresenter> permissionsPresenterProvider) {
    return new EnableDeviceSettingsPresenter_Factory(
        pauseAndResumeRegistrarProvider,
        flowProvider,
        mainContainerProvider,
        permissionsPresenterProvider);
  }

  /**
   * Takes ready values instead of providers and passes them to the constructor in the same order.
   */
  public static EnableDeviceSettingsPresenter newInstance(
      PauseAndResumeRegistrar pauseAndResumeRegistrar,
      Flow flow,
      PosContainer mainContainer,
      SystemPermissionsPresenter permissionsPresenter) {
    return new EnableDeviceSettingsPresenter(
        pauseAndResumeRegistrar,
        flow,
        mainContainer,
        permissionsPresenter);
  }
}
