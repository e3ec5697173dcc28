/*
 * Dagger members injector that sets TipOptionsContainer's device field. injectMembers resolves the
 * device provider on each call and assigns the value through injectDevice.
 */
package com.squareup.ui.buyer.tip;

import com.squareup.util.Device;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TipOptionsContainer_MembersInjector implements MembersInjector<TipOptionsContainer> {
  private final Provider<Device> deviceProvider;

  public TipOptionsContainer_MembersInjector(Provider<Device> deviceProvider) {
    this.deviceProvider = deviceProvider;
  }

  public static MembersInjector<TipOptionsContainer> create(Provider<Device> deviceProvider) {
    return new TipOptionsContainer_MembersInjector(deviceProvider);
  }

  @Override
  public void injectMembers(TipOptionsContainer instance) {
    injectDevice(instance, deviceProvider.get());
  }

  /**
   * Writes the package-visible field directly, so it can be used without a provider.
   */
  public static void injectDevice(TipOptionsContainer instance, Device device) {
    instance.device = device;
  }
}
