package com.squareup.print;

import kotlin.Pair;

/** Finds the hardware printer that a print target (a printer station) prints on. */
public interface PrintTargetRouter {
  enum RouteResult {
    TARGET_DOES_NOT_EXIST,
    TARGET_HAS_NO_HARDWARE_PRINTER,
    TARGETED_HARDWARE_PRINTER_UNAVAILABLE,
    TARGETED_HARDWARE_PRINTER_AVAILABLE
  }

  /**
   * The printer is null unless the result is TARGETED_HARDWARE_PRINTER_AVAILABLE. A test print's
   * target id is the hardware printer's own id.
   */
  Pair<RouteResult, HardwarePrinter> retrieveHardwarePrinterFromTarget(String targetId,
      boolean forTestPrint);
}
