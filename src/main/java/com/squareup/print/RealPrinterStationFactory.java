/*
 * Creates a station for an id, backed by a setting for that id that defaults to
 * EMPTY_CONFIGURATION, so a new id yields a station with no printer and no roles.
 */
package com.squareup.print;

import com.squareup.settings.GsonLocalSettingFactory;

import javax.inject.Inject;

public class RealPrinterStationFactory implements PrinterStationFactory {
  private final GsonLocalSettingFactory<PrinterStationConfiguration> settingsFactory;

  @Inject public RealPrinterStationFactory(
      GsonLocalSettingFactory<PrinterStationConfiguration> settingsFactory) {
    this.settingsFactory = settingsFactory;
  }

  @Override public PrinterStation generate(String id) {
    return new RealPrinterStation(
        settingsFactory.generate(id, RealPrinterStation.EMPTY_CONFIGURATION), id);
  }
}
