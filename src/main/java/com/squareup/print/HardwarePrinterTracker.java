package com.squareup.print;

import com.squareup.analytics.Analytics;
import com.squareup.settings.LocalSetting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Responsible for keeping track of all of the available hardware printers the application knows about,
 * and for notifying listeners whenever a printer has been connected or disconnected.
 */
public class HardwarePrinterTracker {

  private final Map<String, HardwarePrinter> availablePrinters;
  /**
   * Maps printer id to last known hardware info; entries are added but never removed here.
   */
  private LocalSetting<Map<String, HardwarePrinter.HardwareInfo>> cachedHardwareInfos;
  private final List<Listener> listeners;
  private final Analytics analytics;

  public HardwarePrinterTracker(
      LocalSetting<Map<String, HardwarePrinter.HardwareInfo>> cachedHardwareInfos,
      Analytics analytics) {
    this.cachedHardwareInfos = cachedHardwareInfos;
    this.analytics = analytics;
    this.availablePrinters = new LinkedHashMap<>();
    this.listeners = new ArrayList<>();
  }

  /** Returns all of the hardware printers currently available. */
  public Collection<HardwarePrinter> getAllAvailableHardwarePrinters() {
    return availablePrinters.values();
  }

  /** Gets the currently available hardware printer with the given id.  Returns null if there is no hardware printer available with that id. */
  public HardwarePrinter getHardwarePrinter(String id) {
    return availablePrinters.get(id);
  }

  /** Returns cached HardwareInfo for a previously-connected printer, or null if we have none. */
  public HardwarePrinter.HardwareInfo getCachedHardwareInfo(String id) {
    return cachedHardwareInfos.get().get(id);
  }

  /** Updates a hardware printer's cached info. */
  public void setHardwareInfoForPrinter(String id, HardwarePrinter.HardwareInfo hardwareInfo) {
    // Written back with set(), as in setAvailableHardwarePrinters, so the updated map is saved.
    Map<String, HardwarePrinter.HardwareInfo> currentInfos = cachedHardwareInfos.get();
    currentInfos.put(id, hardwareInfo);
    cachedHardwareInfos.set(currentInfos);
  }

  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  public void debugForgetAllPrinters() {
    // Reports every current printer as disconnected and leaves none available; the hardware info
    // cache is kept.
    setAvailableHardwarePrinters(Collections.emptyMap());
  }

  /**
   * Sets the currently available printers.  This method is responsible for notifying listeners
   * when a printer is newly connected or disconnected.
   */
  public void setAvailableHardwarePrinters(Map<String, HardwarePrinter> newAvailablePrinters) {
    // Check that all of the old printers are still connected, and mark them as disconnected
    // if not.
    Iterator<String> oldPrinterIds = availablePrinters.keySet().iterator();
    while (oldPrinterIds.hasNext()) {
      String oldPrinterId = oldPrinterIds.next();
      if (!newAvailablePrinters.containsKey(oldPrinterId)) {
        HardwarePrinter disconnectedPrinter = availablePrinters.get(oldPrinterId);
        // Removed through the iterator so the map can shrink while it is being traversed.
        oldPrinterIds.remove();
        notifyListenersForDisconnectedPrinter(disconnectedPrinter);
      }
    }

    // Any printers in newAvailablePrinters that aren't in our list of printers are newly
    // connected printers. Notify listeners for those.
    for (Map.Entry<String, HardwarePrinter> newPrinterEntry : newAvailablePrinters.entrySet()) {
      String newAvailablePrinterId = newPrinterEntry.getKey();
      HardwarePrinter newHardwarePrinter = newPrinterEntry.getValue();
      // Printers already known are not re-added or re-notified, even if their HardwarePrinter
      // object changed.
      boolean isNewPrinter = !availablePrinters.containsKey(newAvailablePrinterId);
      HardwarePrinter.HardwareInfo hardwareInfo = newHardwarePrinter.getHardwareInfo();

      // New printers missing required fields are dropped silently: no cache entry, no listener
      // call, no analytics.
      if (isNewPrinter && hardwareInfo.hasAllRequiredFields()) {
        if (hardwareInfo.isSupported()) {
          // Cache it
          Map<String, HardwarePrinter.HardwareInfo> printerHardwareInfoMap = cachedHardwareInfos.get();
          printerHardwareInfoMap.put(newAvailablePrinterId, hardwareInfo);
          // Written back with set() so the updated map is saved in the setting.
          cachedHardwareInfos.set(printerHardwareInfoMap);

          this.availablePrinters.put(newAvailablePrinterId, newHardwarePrinter);

          notifyListenersForConnectedPrinter(newHardwarePrinter);
        } else {
          // Unsupported printers are logged but never added, so each later call reports them again
          // as new.
          analytics.logEvent(
              PrinterEventKt.forUnsupportedPrinterConnect(newHardwarePrinter.getHardwareInfo()));
        }
      }
    }
  }

  private void notifyListenersForConnectedPrinter(HardwarePrinter printer) {
    for (Listener listener : listeners) {
      listener.printerConnected(printer);
    }
  }

  private void notifyListenersForDisconnectedPrinter(HardwarePrinter printer) {
    for (Listener listener : listeners) {
      listener.printerDisconnected(printer);
    }
  }

  /**
   * A listener that can be subscribed to receive printer connected/disconnected notifications.
   */
  public interface Listener {
    /** Called when the specified printer connects. */
    void printerConnected(HardwarePrinter printer);

    /** Called whenever a printer disconnects. */
    void printerDisconnected(HardwarePrinter printer);
  }
}
