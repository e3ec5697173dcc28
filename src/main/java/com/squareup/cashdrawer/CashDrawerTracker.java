package com.squareup.cashdrawer;

import com.squareup.print.HardwarePrinter;
import com.squareup.print.HardwarePrinterTracker;
import com.squareup.print.PrintSpooler;
import com.squareup.print.PrinterStation;
import com.squareup.print.PrinterStations;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Keeps track of cash drawers plugged into this device.
 */
public class CashDrawerTracker {
  /** Cash drawer listener. */
  public interface Listener {
    /**
     * Called when a cash drawer becomes available for direct connection via USB.
     */
    void cashDrawerConnected(CashDrawer cashDrawer);

    /**
     * Called when a previously available cash drawer becomes unavailable.
     */
    void cashDrawerDisconnected(CashDrawer cashDrawer, CashDrawer.DisconnectReason reason);

    /**
     * Called after cash drawers are explicitly opened via {@link #openAllCashDrawers()}.
     */
    void cashDrawersOpened();
  }

  private final ApgVasarioCashDrawer apgVasarioCashDrawer;
  private final PrintSpooler cashDrawerSpooler;
  private final HardwarePrinterTracker hardwarePrinterTracker;
  private final PrinterStations printerStations;
  private final Executor backgroundThreadExecutor;
  private final ThreadEnforcer mainThreadEnforcer;
  private final MainThread mainThread;

  /**
   * Listeners are only added, removed and iterated on the main thread through mainThread; the list
   * is not synchronized, so calls from other threads would race with notification.
   */
  private final List<CashDrawerTracker.Listener> listeners = new ArrayList<>();

  /**
   * Both callbacks forward through notify methods that post to the main thread, so the drawer may
   * invoke them from any thread.
   */
  private final CashDrawer.Listener apgVasarioCashDrawerListener =
      new CashDrawer.Listener() {
        @Override public void drawerAvailable() {
          notifyListenersForCashDrawerConnected(apgVasarioCashDrawer);
        }

        @Override public void drawerUnavailable(CashDrawer.DisconnectReason reason) {
          notifyListenersForCashDrawerDisconnected(apgVasarioCashDrawer, reason);
        }
      };


  @Inject public CashDrawerTracker(
      ApgVasarioCashDrawer apgVasarioCashDrawer,
      PrintSpooler cashDrawerSpooler,
      HardwarePrinterTracker hardwarePrinterTracker,
      PrinterStations printerStations,
      @CashDrawerExecutor Executor backgroundThreadExecutor,
      @Main ThreadEnforcer mainThreadEnforcer,
      MainThread mainThread) {
    this.apgVasarioCashDrawer = apgVasarioCashDrawer;
    this.hardwarePrinterTracker = hardwarePrinterTracker;
    this.cashDrawerSpooler = cashDrawerSpooler;
    this.printerStations = printerStations;
    this.backgroundThreadExecutor = backgroundThreadExecutor;
    this.mainThreadEnforcer = mainThreadEnforcer;
    this.mainThread = mainThread;

    // Registering in the constructor means the tracker replaces any listener previously set on
    // this drawer; only one tracker should exist per drawer.
    apgVasarioCashDrawer.setListener(apgVasarioCashDrawerListener);
  }

  /** Adds a cash drawer listener. */
  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  /** Removes cash drawer listener. */
  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }


  /**
   * Returns usb cash drawers that are available for direct USB connection; does not return
   * cash drawers that may be plugged into a printer.
   */
  public List<CashDrawer> getAvailableCashDrawers() {
    // The early return hands back the shared immutable empty list; callers must not add to the
    // result.
    if (!hasAvailableCashDrawers()) {
      return Collections.emptyList();
    }

    List<CashDrawer> result = new ArrayList<>();
    if (apgVasarioCashDrawer.isAvailable()) {
      result.add(apgVasarioCashDrawer);
    }
    return result;
  }

  /**
   * Returns number of known available cash drawers that can be reached via direct connection.
   */
  public int getAvailableUsbCashDrawerCount() {
    // Only the one direct drawer is tracked, so the count is always 0 or 1.
    return apgVasarioCashDrawer.isAvailable() ? 1 : 0;
  }

  /**
   * Returns the number of connected printers selected on enabled receipt stations. Any of them
   * might have a cash drawer attached, so this count can be greater than the actual number of
   * drawers.
   */
  public int getAvailablePrinterCashDrawerCount() {
    // Must be called on the main thread, because getHardwarePrintersWithCashDrawers confines
    // itself there.
    return getHardwarePrintersWithCashDrawers().size();
  }

  /** True if there are cash drawers available via direct USB connection, false otherwise. */
  public boolean hasAvailableCashDrawers() {
    return getAvailableUsbCashDrawerCount() > 0;
  }

  public boolean mayHaveAvailableCashDrawers() {
    // True when a USB drawer is available or at least one receipt printer might drive a drawer, so
    // it can be true with no drawer actually present.
    return hasAvailableCashDrawers() || getAvailablePrinterCashDrawerCount() > 0;
  }

  /** Opens all known available cash drawers. */
  public void openAllCashDrawers() {
    // The printer list is gathered here, on the caller's thread, because the lookup asserts the
    // main thread; the background task only uses this snapshot.
    final Collection<HardwarePrinter> hardwarePrintersWithCashDrawers =
        getHardwarePrintersWithCashDrawers();

    // The drawers are opened on the background executor.
    backgroundThreadExecutor.execute(() -> {
      if (apgVasarioCashDrawer.isAvailable()) {
        apgVasarioCashDrawer.openDrawer();
      }
      // Skips the spooler when no receipt printer qualifies; listeners are still told the drawers
      // opened.
      if (hardwarePrintersWithCashDrawers.size() > 0) {
        cashDrawerSpooler.enqueuePriorityOpenCashDrawersFor(hardwarePrintersWithCashDrawers);
      }
      // Runs after the open requests are issued or queued, not after the drawers are confirmed
      // open; the callback itself is posted back to the main thread.
      notifyListenersForCashDrawersOpened();
    });
  }

  /**
   * @return list of all connected HardwarePrinters selected on an enabled receipt station
   */
  private Collection<HardwarePrinter> getHardwarePrintersWithCashDrawers() {
    // Fails when called off the main thread, which restricts every caller of this method to it,
    // including both count methods and openAllCashDrawers.
    mainThreadEnforcer.confine();
    Collection<HardwarePrinter> result = new ArrayList<>();
    for (PrinterStation station
        : printerStations.getEnabledStationsFor(PrinterStation.Role.RECEIPTS)) {
      addHardwarePrinterIfConnected(result, station);
    }
    return result;
  }

  /**
   * Add a printer from the station to the list if the station has a selected hardware printer
   * that is known to the tracker.
   */
  private void addHardwarePrinterIfConnected(Collection<HardwarePrinter> hardwarePrinters,
      PrinterStation station) {
    // Stations without a selected printer add nothing, and neither do stations whose printer id
    // the tracker does not know.
    if (!station.hasHardwarePrinterSelected()) {
      return;
    }
    String printerId = station.getSelectedHardwarePrinterId();
    HardwarePrinter hardwarePrinter = hardwarePrinterTracker.getHardwarePrinter(printerId);
    if (hardwarePrinter != null) {
      hardwarePrinters.add(hardwarePrinter);
    }
  }

  private void notifyListenersForCashDrawerConnected(final CashDrawer cashDrawer) {
    // Posting keeps listener callbacks and list iteration on the main thread, whatever thread the
    // drawer reports from.
    mainThread.execute(() -> {
      for (CashDrawerTracker.Listener listener : listeners) {
        listener.cashDrawerConnected(cashDrawer);
      }
    });
  }

  private void notifyListenersForCashDrawerDisconnected(final CashDrawer cashDrawer,
      final CashDrawer.DisconnectReason reason) {
    mainThread.execute(() -> {
      for (CashDrawerTracker.Listener listener : listeners) {
        listener.cashDrawerDisconnected(cashDrawer, reason);
      }
    });
  }

  private void notifyListenersForCashDrawersOpened() {
    mainThread.execute(() -> {
      for (CashDrawerTracker.Listener listener : listeners) {
        listener.cashDrawersOpened();
      }
    });
  }
}
