/*
 * Supplies HardwarePrintersAnalyticsLogger instances for Dagger injection. The factory keeps four
 * providers and, on each get(), pulls one value from each and passes them to the logger's
 * constructor through newInstance. create builds the factory from providers, while newInstance
 * builds a logger from values already in hand.
 */
package com.squareup.print;

import com.squareup.analytics.Analytics;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HardwarePrintersAnalyticsLogger_Factory implements Factory<HardwarePrintersAnalyticsLogger> {
  /**
   * Providers are stored instead of values, so dependencies are resolved at each get(), not when
   * the factory is built.
   */
  private final Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<PrinterStations> printerStationsProvider;

  public HardwarePrintersAnalyticsLogger_Factory(
      Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Features> featuresProvider,
      Provider<PrinterStations> printerStationsProvider) {
    this.hardwarePrinterTrackerProvider = hardwarePrinterTrackerProvider;
    this.analyticsProvider = analyticsProvider;
    this.featuresProvider = featuresProvider;
    this.printerStationsProvider = printerStationsProvider;
  }

  @Override
  public HardwarePrintersAnalyticsLogger get() {
    // Each call builds a new logger, since nothing is cached here; shared dependencies come only
    // from the providers' own scoping.
    return newInstance(hardwarePrinterTrackerProvider.get(), analyticsProvider.get(), featuresProvider.get(), printerStationsProvider.get());
  }

  public static HardwarePrintersAnalyticsLogger_Factory create(
      Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Features> featuresProvider,
      Provider<PrinterStations> printerStationsProvider) {
    return new HardwarePrintersAnalyticsLogger_Factory(hardwarePrinterTrackerProvider, analyticsProvider, featuresProvider, printerStationsProvider);
  }

  public static HardwarePrintersAnalyticsLogger newInstance(
      HardwarePrinterTracker hardwarePrinterTracker, Analytics analytics, Features features,
      PrinterStations printerStations) {
    // Arguments go to the constructor in the same order it declares them.
    return new HardwarePrintersAnalyticsLogger(hardwarePrinterTracker, analytics, features, printerStations);
  }
}
