/*
 * Dagger factory for RealPrinterStationFactory. Each get() takes a settings factory from the
 * provider and builds a new instance, with no caching. newInstance skips the provider when the
 * dependency is already on hand.
 */
package com.squareup.print;

import com.squareup.settings.GsonLocalSettingFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealPrinterStationFactory_Factory implements Factory<RealPrinterStationFactory> {
  private final Provider<GsonLocalSettingFactory<PrinterStationConfiguration>> settingsFactoryProvider;

  public RealPrinterStationFactory_Factory(
      Provider<GsonLocalSettingFactory<PrinterStationConfiguration>> settingsFactoryProvider) {
    this.settingsFactoryProvider = settingsFactoryProvider;
  }

  @Override
  public RealPrinterStationFactory get() {
    return newInstance(settingsFactoryProvider.get());
  }

  public static RealPrinterStationFactory_Factory create(
      Provider<GsonLocalSettingFactory<PrinterStationConfiguration>> settingsFactoryProvider) {
    return new RealPrinterStationFactory_Factory(settingsFactoryProvider);
  }

  public static RealPrinterStationFactory newInstance(
      GsonLocalSettingFactory<PrinterStationConfiguration> settingsFactory) {
    return new RealPrinterStationFactory(settingsFactory);
  }
}
