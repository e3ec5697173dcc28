package com.squareup.print;

import java.util.List;

/** The printer stations set up on this device, and what they are enabled for. */
public interface PrinterStations {
  List<PrinterStation> getAllStations();

  List<PrinterStation> getAllEnabledStations();

  /** The enabled stations that have any of the roles. */
  List<PrinterStation> getEnabledStationsFor(PrinterStation.Role... roles);

  /** The enabled stations with the role that print on an external (not built-in) printer. */
  List<PrinterStation> getEnabledExternalStationsFor(PrinterStation.Role role);

  int getNumberOfEnabledStationsFor(PrinterStation.Role role);

  boolean hasEnabledStationsForAnyRoleIn(PrinterStation.Role... roles);

  /** True when an enabled station prints on the hardware printer of this id. */
  boolean hasEnabledStationsFor(String hardwarePrinterId);

  /** True when an enabled station prints tickets or ticket stubs for the kitchen. */
  boolean hasEnabledKitchenPrintingStations();

  boolean isTicketAutoNumberingEnabled();

  /** Keeps the station under its id, adding the id to the stored ones when it is new. */
  void addNewPrinterStationByUuid(PrinterStation station);
}
