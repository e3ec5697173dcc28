/*
 * Dagger factory for ApgVasarioCashDrawer. get() resolves the discoverer, USB manager and
 * main-thread enforcer providers and builds a new drawer, while newInstance builds one from values
 * already in hand.
 */
package com.squareup.cashdrawer;

import com.squareup.hardware.usb.UsbManager;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.usb.UsbDiscoverer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApgVasarioCashDrawer_Factory implements Factory<ApgVasarioCashDrawer> {
  private final Provider<UsbDiscoverer> usbDiscovererProvider;
  private final Provider<UsbManager> managerProvider;
  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  /**
   * Providers are only stored here, so no dependency is resolved until get() runs.
   */
  public ApgVasarioCashDrawer_Factory(Provider<UsbDiscoverer> usbDiscovererProvider,
      Provider<UsbManager> managerProvider, Provider<ThreadEnforcer> mainThreadEnforcerProvider) {
    this.usbDiscovererProvider = usbDiscovererProvider;
    this.managerProvider = managerProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
  }

  @Override
  public ApgVasarioCashDrawer get() {
    // Each call returns a distinct drawer with its own device and listener fields; two calls share
    // no drawer state.
    return newInstance(usbDiscovererProvider.get(), managerProvider.get(), mainThreadEnforcerProvider.get());
  }

  public static ApgVasarioCashDrawer_Factory create(
      Provider<UsbDiscoverer> usbDiscovererProvider, Provider<UsbManager> managerProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider) {
    return new ApgVasarioCashDrawer_Factory(usbDiscovererProvider, managerProvider, mainThreadEnforcerProvider);
  }

  public static ApgVasarioCashDrawer newInstance(UsbDiscoverer usbDiscoverer, UsbManager manager,
      ThreadEnforcer mainThreadEnforcer) {
    return new ApgVasarioCashDrawer(usbDiscoverer, manager, mainThreadEnforcer);
  }
}
