/*
 * Dagger module that builds the USB barcode scanner discoverer with its own cached background
 * thread pool and adds it to the multibound set of Scoped objects.
 */
package com.squareup.barcodescanners;

import com.squareup.hardware.usb.UsbManager;
import com.squareup.thread.Threads;
import com.squareup.thread.executor.Executors;
import com.squareup.usb.UsbDiscoverer;
import com.squareup.util.Res;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoSet;

import shadow.mortar.Scoped;

@dagger.Module
public abstract class BarcodeScannersModule {
  @Provides static UsbBarcodeScannerDiscoverer provideUsbBarcodeScanners(
      final BarcodeScannerTracker barcodeScannerTracker,
      final UsbDiscoverer usbDiscoverer,
      final UsbManager usbManager,
      final Res res) {
    // The provider is unscoped, so each request makes a new discoverer and a new pool from a
    // thread factory given "usb_barcode_scanners".
    return new UsbBarcodeScannerDiscoverer(barcodeScannerTracker, usbDiscoverer, usbManager,
        Executors.newCachedThreadPool(Threads.backgroundThreadFactory("usb_barcode_scanners")), res);
  }

  @Binds @IntoSet
  abstract Scoped bindUsbBarcodeScannerDiscovererIntoAppScope(
      UsbBarcodeScannerDiscoverer usbBarcodeScannerDiscoverer);
}
