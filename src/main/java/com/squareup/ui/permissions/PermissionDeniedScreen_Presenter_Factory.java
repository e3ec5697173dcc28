/*
 * Dagger factory for PermissionDeniedScreen.Presenter that keeps one provider for each of the
 * presenter's three constructor arguments. It passes their values to newInstance in constructor
 * order.
 */
package com.squareup.ui.permissions;

import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.thread.Main;
import dagger.internal.Factory;
import io.reactivex.Scheduler;
import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Builds a new Presenter on every get(); scoping, if any, belongs to the component.
 */
public final class PermissionDeniedScreen_Presenter_Factory implements Factory<PermissionDeniedScreen.Presenter> {
  private final Provider<PermissionGatekeeper> permissionGatekeeperProvider;
  private final Provider<Flow> flowProvider;
  private final Provider<Scheduler> mainSchedulerProvider;

  public PermissionDeniedScreen_Presenter_Factory(Provider<PermissionGatekeeper> permissionGatekeeperProvider, Provider<Flow> flowProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.permissionGatekeeperProvider = permissionGatekeeperProvider;
    this.flowProvider = flowProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public PermissionDeniedScreen.Presenter get() {
    // Each provider is asked again on every call, so every presenter gets whatever instance each
    // binding hands out at that moment.
    return newInstance(permissionGatekeeperProvider.get(), flowProvider.get(), mainSchedulerProvider.get());
  }

  /**
   * Only wraps the providers; none of them is called until get().
   */
  public static PermissionDeniedScreen_Presenter_Factory create(Provider<PermissionGatekeeper> permissionGatekeeperProvider, Provider<Flow> flowProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new PermissionDeniedScreen_Presenter_Factory(permissionGatekeeperProvider, flowProvider, mainSchedulerProvider);
  }

  public static PermissionDeniedScreen.Presenter newInstance(PermissionGatekeeper permissionGatekeeper, Flow flow, @Main Scheduler mainScheduler) {
    return new PermissionDeniedScreen.Presenter(permissionGatekeeper, flow, mainScheduler);
  }
}
