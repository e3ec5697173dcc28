/*
 * Fills the usbDiscoverer field of a UsbAttachedActivity from a provider. injectMembers takes one
 * value from the provider per call and hands it to injectUsbDiscoverer, which writes the field
 * directly; this must happen before the activity uses usbDiscoverer in onCreate.
 */
package com.squareup.hardware;

import com.squareup.usb.UsbDiscoverer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsbAttachedActivity_MembersInjector implements MembersInjector<UsbAttachedActivity> {
  private final Provider<UsbDiscoverer> usbDiscovererProvider;

  public UsbAttachedActivity_MembersInjector(Provider<UsbDiscoverer> usbDiscovererProvider) {
    this.usbDiscovererProvider = usbDiscovererProvider;
  }

  public static MembersInjector<UsbAttachedActivity> create(Provider<UsbDiscoverer> usbDiscovererProvider) {
    return new UsbAttachedActivity_MembersInjector(usbDiscovererProvider);
  }

  @Override
  public void injectMembers(UsbAttachedActivity instance) {
    injectUsbDiscoverer(instance, usbDiscovererProvider.get());
  }

  public static void injectUsbDiscoverer(UsbAttachedActivity instance, UsbDiscoverer usbDiscoverer) {
    // A plain field write, so the field must stay visible to this package and not final.
    instance.usbDiscoverer = usbDiscoverer;
  }
}
