/*
 * Supplies AboutDeviceSettingsPresenter to Dagger. get resolves the device, action bar and Flow
 * providers on each call and passes them to newInstance, which reaches the presenter's
 * package-visible constructor from within the same package. create builds the factory from
 * unresolved providers, so nothing is created until get is called.
 */
package com.squareup.ui.systempermissions;

import com.squareup.marin.widgets.MarinCardActionBar;
import com.squareup.util.Device;
import com.squareup.utilities.ui.RealDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class AboutDeviceSettingsPresenter_Factory
    implements Factory<AboutDeviceSettingsPresenter> {
  /**
   * Declared for RealDevice while newInstance accepts a Device, so the RealDevice this provider
   * gives is passed as that argument.
   */
  private final Provider<RealDevice> deviceProvider;

  private final Provider<MarinCardActionBar> actionBarProvider;

  private final Provider<Flow> flowProvider;

  public AboutDeviceSettingsPresenter_Factory(Provider<RealDevice> deviceProvider,
      Provider<MarinCardActionBar> actionBarProvider, Provider<Flow> flowProvider) {
    this.deviceProvider = deviceProvider;
    this.actionBarProvider = actionBarProvider;
    this.flowProvider = flowProvider;
  }

  @Override
  public AboutDeviceSettingsPresenter get() {
    return newInstance(deviceProvider.get(), actionBarProvider.get(), flowProvider.get());
  }

  public static AboutDeviceSettingsPresenter_Factory create(Provider<RealDevice> deviceProvider,
      Provider<MarinCardActionBar> actionBarProvider, Provider<Flow> flowProvider) {
    return new AboutDeviceSettingsPresenter_Factory(deviceProvider, actionBarProvider,
        flowProvider);
  }

  public static AboutDeviceSettingsPresenter newInstance(Device device,
      MarinCardActionBar actionBar, Flow flow) {
    return new AboutDeviceSettingsPresenter(device, actionBar, flow);
  }
}
