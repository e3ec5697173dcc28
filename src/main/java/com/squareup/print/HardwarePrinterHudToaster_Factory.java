/*
 * Dagger factory for HardwarePrinterHudToaster. It stores three providers, and each get() pulls a
 * HudToaster, Res and PrinterStations from them and passes them to newInstance, which calls the
 * public constructor. create() simply wraps the constructor.
 */
package com.squareup.print;

import com.squareup.register.widgets.HudToaster;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HardwarePrinterHudToaster_Factory implements Factory<HardwarePrinterHudToaster> {
  private final Provider<HudToaster> hudToasterProvider;

  private final Provider<Res> resProvider;

  private final Provider<PrinterStations> printerStationsProvider;

  public HardwarePrinterHudToaster_Factory(Provider<HudToaster> hudToasterProvider,
      Provider<Res> resProvider, Provider<PrinterStations> printerStationsProvider) {
    this.hudToasterProvider = hudToasterProvider;
    this.resProvider = resProvider;
    this.printerStationsProvider = printerStationsProvider;
  }

  @Override public HardwarePrinterHudToaster get() {
    // The providers are called on every get(), so whether instances are shared depends on how
    // those providers are scoped, not on this factory.
    return newInstance(hudToasterProvider.get(), resProvider.get(), printerStationsProvider.get());
  }

  public static HardwarePrinterHudToaster_Factory create(Provider<HudToaster> hudToasterProvider, Provider<Res> resProvider, Provider<PrinterStations> printerStationsProvider) {
    return new HardwarePrinterHudToaster_Factory(hudToasterProvider, resProvider, printerStationsProvider);
  }

  public static HardwarePrinterHudToaster newInstance(HudToaster hudToaster, Res res, PrinterStations printerStations) {
    return new HardwarePrinterHudToaster(hudToaster, res, printerStations);
  }
}
