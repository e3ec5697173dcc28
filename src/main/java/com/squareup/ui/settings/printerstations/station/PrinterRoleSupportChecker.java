package com.squareup.ui.settings.printerstations.station;

import com.squareup.print.PrinterStation;

import java.util.EnumSet;
import java.util.Set;

/** Tells which printer station roles a printer can take. */
public class PrinterRoleSupportChecker {
  private final Set<PrinterStation.Role> rasterOnlyRoles;

  private PrinterRoleSupportChecker(Set<PrinterStation.Role> rasterOnlyRoles) {
    this.rasterOnlyRoles = rasterOnlyRoles;
  }

  /** A printer that prints only images takes ticket stubs and receipts; a text printer, any role. */
  public static PrinterRoleSupportChecker rasterOnlyForTicketStubsAndReceipts() {
    return new PrinterRoleSupportChecker(
        EnumSet.of(PrinterStation.Role.STUBS, PrinterStation.Role.RECEIPTS));
  }

  public boolean isRoleSupported(PrinterStation.Role role, boolean rasterOnly) {
    return !rasterOnly || rasterOnlyRoles.contains(role);
  }
}
