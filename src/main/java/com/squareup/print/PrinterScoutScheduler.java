package com.squareup.print;

import com.squareup.settings.server.Features;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import shadow.timber.log.Timber;

/**
 * Runs the printer scouts while the app is in the foreground and hands the union of what they
 * found to the {@link HardwarePrinterTracker}. Called on the main thread only.
 */
public class PrinterScoutScheduler implements PrinterScout.ResultListener {

  private final HardwarePrinterTracker hardwarePrinterTracker;
  private final PrinterScoutsProvider printerScoutsProvider;
  private final Features features;
  /** The latest printers each scout reported, by scout. */
  private final Map<PrinterScout, List<HardwarePrinter>> found = new LinkedHashMap<>();
  private boolean running;
  private boolean shutDown;

  @Inject public PrinterScoutScheduler(HardwarePrinterTracker hardwarePrinterTracker,
      PrinterScoutsProvider printerScoutsProvider, Features features) {
    this.hardwarePrinterTracker = hardwarePrinterTracker;
    this.printerScoutsProvider = printerScoutsProvider;
    this.features = features;
  }

  /** The app came to the foreground: start every scout. */
  public void onAppResume() {
    if (running || shutDown) return;
    running = true;
    for (PrinterScout scout : printerScoutsProvider.getPrinterScouts()) {
      scout.start(this);
    }
  }

  /** The app went to the background: scouting stops, the printers found so far stay known. */
  public void onAppPause() {
    stop();
  }

  public void stop() {
    if (!running) return;
    running = false;
    for (PrinterScout scout : printerScoutsProvider.getPrinterScouts()) {
      scout.stop();
    }
  }

  /** Logged out: scouting ends for good and no printer stays available. */
  public void shutdown() {
    stop();
    shutDown = true;
    found.clear();
    hardwarePrinterTracker.setAvailableHardwarePrinters(
        Collections.<String, HardwarePrinter>emptyMap());
  }

  @Override public void onPrintersFound(PrinterScout scout, List<HardwarePrinter> printers) {
    if (!running) return;
    found.put(scout, printers);
    Map<String, HardwarePrinter> available = new LinkedHashMap<>();
    for (List<HardwarePrinter> list : found.values()) {
      for (HardwarePrinter printer : list) {
        available.put(printer.getId(), printer);
      }
    }
    if (features.isEnabled(Features.Feature.PRINTER_DEBUGGING)) {
      Timber.d("%s found %d printer(s), %d available in all", scout, printers.size(),
          available.size());
    }
    hardwarePrinterTracker.setAvailableHardwarePrinters(available);
  }
}
