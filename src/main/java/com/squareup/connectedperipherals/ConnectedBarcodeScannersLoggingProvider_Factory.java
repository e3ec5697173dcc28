/*
 * A Dagger factory that builds a ConnectedBarcodeScannersLoggingProvider from a provider of the
 * BarcodeScannerTracker. The tracker is fetched from the provider only when get() runs.
 */
package com.squareup.connectedperipherals;

import com.squareup.barcodescanners.BarcodeScannerTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectedBarcodeScannersLoggingProvider_Factory implements Factory<ConnectedBarcodeScannersLoggingProvider> {
  private final Provider<BarcodeScannerTracker> barcodeScannerTrackerProvider;

  public ConnectedBarcodeScannersLoggingProvider_Factory(Provider<BarcodeScannerTracker> barcodeScannerTrackerProvider) {
    this.barcodeScannerTrackerProvider = barcodeScannerTrackerProvider;
  }

  @Override
  public ConnectedBarcodeScannersLoggingProvider get() {
    // Each call builds a new logging provider around the tracker the provider returns at that
    // moment.
    return newInstance(barcodeScannerTrackerProvider.get());
  }

  public static ConnectedBarcodeScannersLoggingProvider_Factory create(Provider<BarcodeScannerTracker> barcodeScannerTrackerProvider) {
    return new ConnectedBarcodeScannersLoggingProvider_Factory(barcodeScannerTrackerProvider);
  }

  /**
   * Builds one directly from a tracker already in hand.
   */
  public static ConnectedBarcodeScannersLoggingProvider newInstance(BarcodeScannerTracker barcodeScannerTracker) {
    return new ConnectedBarcodeScannersLoggingProvider(barcodeScannerTracker);
  }
}
