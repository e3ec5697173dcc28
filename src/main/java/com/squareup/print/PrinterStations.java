package com.squareup.print;

/** The printer stations set up on this device, by the roles they print. */
public interface PrinterStations {
  int getNumberOfEnabledStationsFor(PrinterStation.Role role);

  boolean hasEnabledStationsForAnyRoleIn(PrinterStation.Role... roles);
}
