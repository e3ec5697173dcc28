/*
 * Dagger Factory for RealPrinterStations over providers of the station factory, the preference of
 * station ids and the auto-numbering preference. Each get() takes one value from every provider
 * and builds a new RealPrinterStations through newInstance. create wraps the providers, and
 * newInstance takes ready dependencies.
 */
package com.squareup.print;

import dagger.internal.Factory;
import java.util.Set;
import javax.inject.Provider;
import com.f2prateek.rx.preferences2.Preference;

public final class RealPrinterStations_Factory implements Factory<RealPrinterStations> {
  private final Provider<PrinterStationFactory> stationFactoryProvider;

  private final Provider<Preference<Set<String>>> stationUuidsProvider;

  private final Provider<Preference<Boolean>> ticketAutoNumberingEnabledProvider;

  public RealPrinterStations_Factory(Provider<PrinterStationFactory> stationFactoryProvider,
      Provider<Preference<Set<String>>> stationUuidsProvider,
      Provider<Preference<Boolean>> ticketAutoNumberingEnabledProvider) {
    this.stationFactoryProvider = stationFactoryProvider;
    this.stationUuidsProvider = stationUuidsProvider;
    this.ticketAutoNumberingEnabledProvider = ticketAutoNumberingEnabledProvider;
  }

  /**
   * Both preferences come from providers, so the ones the stations read and write are whatever
   * those providers hand out.
   */
  @Override
  public RealPrinterStations get() {
    return newInstance(stationFactoryProvider.get(), stationUuidsProvider.get(),
        ticketAutoNumberingEnabledProvider.get());
  }

  public static RealPrinterStations_Factory create(
      Provider<PrinterStationFactory> stationFactoryProvider,
      Provider<Preference<Set<String>>> stationUuidsProvider,
      Provider<Preference<Boolean>> ticketAutoNumberingEnabledProvider) {
    return new RealPrinterStations_Factory(stationFactoryProvider, stationUuidsProvider,
        ticketAutoNumberingEnabledProvider);
  }

  /**
   * Takes the arguments in the constructor's order: station factory, station ids preference,
   * auto-numbering preference.
   */
  public static RealPrinterStations newInstance(PrinterStationFactory stationFactory,
      Preference<Set<String>> stationUuids, Preference<Boolean> ticketAutoNumberingEnabled) {
    return new RealPrinterStations(stationFactory, stationUuids, ticketAutoNumberingEnabled);
  }
}
