/*
 * Factory that adapts CommonMainActivityModule's delegate provision to Dagger's Factory interface.
 * Each get() fetches a Device from the provider and passes it to the static proxy. The proxy calls
 * the module method and rejects a null result with checkNotNull. Nothing is cached, so every get()
 * builds a new ContainerActivityDelegate.
 */
package com.squareup.ui.main;

import com.squareup.container.ContainerActivityDelegate;
import com.squareup.util.Device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonMainActivityModule_ProvideContainerActivityDelegateFactory
    implements Factory<ContainerActivityDelegate> {
  private final Provider<Device> deviceProvider;

  /**
   * Stores only the provider, so the Device is not resolved until get() is called.
   */
  public CommonMainActivityModule_ProvideContainerActivityDelegateFactory(
      Provider<Device> deviceProvider) {
    this.deviceProvider = deviceProvider;
  }

  @Override
  public ContainerActivityDelegate get() {
    return provideContainerActivityDelegate(deviceProvider.get());
  }

  public static CommonMainActivityModule_ProvideContainerActivityDelegateFactory create(
      Provider<Device> deviceProvider) {
    return new CommonMainActivityModule_ProvideContainerActivityDelegateFactory(deviceProvider);
  }

  /** Proxies {@link CommonMainActivityModule#provideContainerActivityDelegate(Device)}. */
  public static ContainerActivityDelegate provideContainerActivityDelegate(Device device) {
    // Throws with the given message if the module ever returns null.
    return Preconditions.checkNotNull(
        CommonMainActivityModule.provideContainerActivityDelegate(device),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
