/*
 * Maps a target id to a route result and, when one is found, the hardware printer. Normal targets
 * are printer station ids, resolved through PrinterStations and then the tracker. A test print
 * treats the id as a hardware printer id and goes straight to the tracker.
 */
package com.squareup.print;

import javax.inject.Inject;

import kotlin.Pair;

import static com.squareup.print.PrintTargetRouter.RouteResult.TARGETED_HARDWARE_PRINTER_AVAILABLE;
import static com.squareup.print.PrintTargetRouter.RouteResult.TARGETED_HARDWARE_PRINTER_UNAVAILABLE;
import static com.squareup.print.PrintTargetRouter.RouteResult.TARGET_DOES_NOT_EXIST;
import static com.squareup.print.PrintTargetRouter.RouteResult.TARGET_HAS_NO_HARDWARE_PRINTER;

/** Routes a printer station's id to the hardware printer selected for it, if it is connected. */
public class RegisterPrintTargetRouter implements PrintTargetRouter {
  private final PrinterStations printerStations;
  private final HardwarePrinterTracker hardwarePrinterTracker;

  @Inject public RegisterPrintTargetRouter(PrinterStations printerStations,
      HardwarePrinterTracker hardwarePrinterTracker) {
    this.printerStations = printerStations;
    this.hardwarePrinterTracker = hardwarePrinterTracker;
  }

  @Override public Pair<RouteResult, HardwarePrinter> retrieveHardwarePrinterFromTarget(
      String targetId, boolean forTestPrint) {
    if (forTestPrint) {
      // Test prints skip the stations, so an unknown id gives
      // TARGETED_HARDWARE_PRINTER_UNAVAILABLE, never TARGET_DOES_NOT_EXIST.
      return available(hardwarePrinterTracker.getHardwarePrinter(targetId));
    }
    for (PrinterStation station : printerStations.getAllStations()) {
      if (!station.getId().equals(targetId)) continue;
      // A station that exists but has no printer selected is reported apart from a selected
      // printer that is not connected.
      if (!station.hasHardwarePrinterSelected()) {
        return new Pair<>(TARGET_HAS_NO_HARDWARE_PRINTER, null);
      }
      return available(
          hardwarePrinterTracker.getHardwarePrinter(station.getSelectedHardwarePrinterId()));
    }
    // Reached only when no station has this id; the printer in the pair is null.
    return new Pair<>(TARGET_DOES_NOT_EXIST, null);
  }

  /**
   * A null printer from the tracker counts as unavailable; any other printer is returned with the
   * available result.
   */
  private static Pair<RouteResult, HardwarePrinter> available(HardwarePrinter printer) {
    return new Pair<>(printer == null ? TARGETED_HARDWARE_PRINTER_UNAVAILABLE
        : TARGETED_HARDWARE_PRINTER_AVAILABLE, printer);
  }
}
