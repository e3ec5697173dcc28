package com.squareup.print;

import java.util.List;

/**
 * Looks for printers of one kind (one connection type, one maker) while it is started. Each time
 * it has looked, it tells its listener every printer it now sees, on the main thread.
 */
public interface PrinterScout {

  void start(ResultListener listener);

  void stop();

  interface ResultListener {
    /** {@code printers} is the scout's whole current view, not just the printers that changed. */
    void onPrintersFound(PrinterScout scout, List<HardwarePrinter> printers);
  }
}
