/*
 * A Dagger factory that builds a ConnectedPrintersLoggingProvider from a provider of the
 * HardwarePrinterTracker.
 */
package com.squareup.connectedperipherals;

import com.squareup.print.HardwarePrinterTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectedPrintersLoggingProvider_Factory implements Factory<ConnectedPrintersLoggingProvider> {
  private final Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider;

  public ConnectedPrintersLoggingProvider_Factory(Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider) {
    this.hardwarePrinterTrackerProvider = hardwarePrinterTrackerProvider;
  }

  @Override
  public ConnectedPrintersLoggingProvider get() {
    // Returns a new logging provider on each call, around whatever tracker the provider returns at
    // that moment.
    return newInstance(hardwarePrinterTrackerProvider.get());
  }

  public static ConnectedPrintersLoggingProvider_Factory create(Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider) {
    // Stores the provider without fetching the tracker.
    return new ConnectedPrintersLoggingProvider_Factory(hardwarePrinterTrackerProvider);
  }

  /**
   * Builds one from a tracker already at hand, bypassing the provider.
   */
  public static ConnectedPrintersLoggingProvider newInstance(HardwarePrinterTracker hardwarePrinterTracker) {
    return new ConnectedPrintersLoggingProvider(hardwarePrinterTracker);
  }
}
