/*
 * Dagger Factory that builds a PrinterScoutScheduler from providers of its tracker, scouts
 * provider and features. get() asks each provider for a value on every call and hands the three to
 * newInstance, so every get() constructs a new scheduler. The static create and newInstance give
 * two ways in: wrap providers, or pass ready dependencies.
 */
package com.squareup.print;

import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrinterScoutScheduler_Factory implements Factory<PrinterScoutScheduler> {
  private final Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider;

  private final Provider<PrinterScoutsProvider> printerScoutsProvider;

  private final Provider<Features> featuresProvider;

  public PrinterScoutScheduler_Factory(Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider,
      Provider<PrinterScoutsProvider> printerScoutsProvider, Provider<Features> featuresProvider) {
    this.hardwarePrinterTrackerProvider = hardwarePrinterTrackerProvider;
    this.printerScoutsProvider = printerScoutsProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * Calls each provider once per call, in the same order as the scheduler constructor takes its
   * arguments.
   */
  @Override public PrinterScoutScheduler get() {
    return newInstance(hardwarePrinterTrackerProvider.get(), printerScoutsProvider.get(), featuresProvider.get());
  }

  public static PrinterScoutScheduler_Factory create(Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider,
      Provider<PrinterScoutsProvider> printerScoutsProvider, Provider<Features> featuresProvider) {
    return new PrinterScoutScheduler_Factory(hardwarePrinterTrackerProvider, printerScoutsProvider, featuresProvider);
  }

  /**
   * Uses no providers at all, for a caller that already holds the tracker, the scouts provider and
   * the features.
   */
  public static PrinterScoutScheduler newInstance(HardwarePrinterTracker hardwarePrinterTracker,
      PrinterScoutsProvider printerScoutsProvider, Features features) {
    return new PrinterScoutScheduler(hardwarePrinterTracker, printerScoutsProvider, features);
  }
}
