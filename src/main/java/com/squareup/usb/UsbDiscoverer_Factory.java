/*
 * Builds a UsbDiscoverer from providers of the application, the USB manager and the main thread
 * executor. The constructor and create only store the providers. Each get() asks all three for a
 * value and passes the values on to newInstance, so whether discoverers are shared is decided by
 * the providers and the component, not here.
 */
package com.squareup.usb;

import android.app.Application;
import com.squareup.hardware.usb.UsbManager;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsbDiscoverer_Factory implements Factory<UsbDiscoverer> {
  private final Provider<Application> contextProvider;

  private final Provider<com.squareup.hardware.usb.UsbManager> usbManagerProvider;

  private final Provider<MainThread> mainThreadProvider;

  public UsbDiscoverer_Factory(Provider<Application> contextProvider,
      Provider<com.squareup.hardware.usb.UsbManager> usbManagerProvider,
      Provider<MainThread> mainThreadProvider) {
    this.contextProvider = contextProvider;
    this.usbManagerProvider = usbManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public UsbDiscoverer get() {
    return newInstance(contextProvider.get(), usbManagerProvider.get(), mainThreadProvider.get());
  }

  public static UsbDiscoverer_Factory create(Provider<Application> contextProvider,
      Provider<com.squareup.hardware.usb.UsbManager> usbManagerProvider,
      Provider<MainThread> mainThreadProvider) {
    return new UsbDiscoverer_Factory(contextProvider, usbManagerProvider, mainThreadProvider);
  }

  /**
   * Builds a discoverer straight from values, for callers that already hold them; get() also goes
   * through here.
   */
  public static UsbDiscoverer newInstance(Application context, com.squareup.hardware.usb.UsbManager usbManager, MainThread mainThread) {
    return new UsbDiscoverer(context, usbManager, mainThread);
  }
}
