/*
 * Fills the usbDiscoverer field of a UsbDetachedReceiver from a provider. injectMembers takes one
 * value from the provider per call and hands it to injectUsbDiscoverer, which writes the field
 * directly; this must happen before onReceive uses usbDiscoverer.
 */
package com.squareup.hardware;

import com.squareup.usb.UsbDiscoverer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsbDetachedReceiver_MembersInjector implements MembersInjector<UsbDetachedReceiver> {
  private final Provider<UsbDiscoverer> usbDiscovererProvider;

  public UsbDetachedReceiver_MembersInjector(Provider<UsbDiscoverer> usbDiscovererProvider) {
    this.usbDiscovererProvider = usbDiscovererProvider;
  }

  public static MembersInjector<UsbDetachedReceiver> create(Provider<UsbDiscoverer> usbDiscovererProvider) {
    return new UsbDetachedReceiver_MembersInjector(usbDiscovererProvider);
  }

  @Override
  public void injectMembers(UsbDetachedReceiver instance) {
    injectUsbDiscoverer(instance, usbDiscovererProvider.get());
  }

  public static void injectUsbDiscoverer(UsbDetachedReceiver instance, UsbDiscoverer usbDiscoverer) {
    // A plain field write, so the field must stay visible to this package and not final.
    instance.usbDiscoverer = usbDiscoverer;
  }
}
