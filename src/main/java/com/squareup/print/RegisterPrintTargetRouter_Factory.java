/*
 * Dagger Factory for RegisterPrintTargetRouter over providers of PrinterStations and the hardware
 * printer tracker. Each get() pulls both values and builds a new router through newInstance.
 * create wraps the providers.
 */
package com.squareup.print;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegisterPrintTargetRouter_Factory implements Factory<RegisterPrintTargetRouter> {
  private final Provider<PrinterStations> printerStationsProvider;

  private final Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider;

  public RegisterPrintTargetRouter_Factory(Provider<PrinterStations> printerStationsProvider, Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider) {
    this.printerStationsProvider = printerStationsProvider;
    this.hardwarePrinterTrackerProvider = hardwarePrinterTrackerProvider;
  }

  @Override
  public RegisterPrintTargetRouter get() {
    // Asks each provider on every call; the router keeps whatever instances they return.
    return newInstance(printerStationsProvider.get(), hardwarePrinterTrackerProvider.get());
  }

  public static RegisterPrintTargetRouter_Factory create(Provider<PrinterStations> printerStationsProvider, Provider<HardwarePrinterTracker> hardwarePrinterTrackerProvider) {
    return new RegisterPrintTargetRouter_Factory(printerStationsProvider, hardwarePrinterTrackerProvider);
  }

  /**
   * Takes the stations first and the tracker second, matching the router constructor.
   */
  public static RegisterPrintTargetRouter newInstance(PrinterStations printerStations, HardwarePrinterTracker hardwarePrinterTracker) {
    return new RegisterPrintTargetRouter(printerStations, hardwarePrinterTracker);
  }
}
