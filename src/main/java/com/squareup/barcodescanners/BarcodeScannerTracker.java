/*
 * Groups the characters that barcode scanners report one at a time into whole barcodes, and tracks
 * which scanners are connected. Each character restarts a 50 ms timer for its scanner. When a
 * scanner stays quiet that long, its buffered text is posted as one barcode to every
 * BarcodeScannedListener. Connect and disconnect events are posted to the main thread, where the
 * scanner list and both listener lists are changed and read, and the public add, remove and query
 * methods enforce that thread.
 */
package com.squareup.barcodescanners;

import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import shadow.timber.log.Timber;

public class BarcodeScannerTracker {

  public static final int BARCODE_SCANNED_LAST_CHARACTER_DELAY_MS = 50;
  private final MainThread mainThread;

  private final List<BarcodeScannedListener> barcodeScannedListeners;
  private final List<ConnectionListener> connectionListeners;
  /**
   * Holds at most one pending runnable per scanner, carrying the text so far. It is concurrent
   * because USB polling threads add characters while runnables remove entries on the main thread.
   */
  private final Map<BarcodeScanner, BarcodeScannedRunnable> barcodeScannedRunnables;

  private final List<BarcodeScanner> barcodeScanners;

  @Inject
  public BarcodeScannerTracker(MainThread mainThread) {
    this.mainThread = mainThread;
    barcodeScannedListeners = new ArrayList<>();
    connectionListeners = new ArrayList<>();
    barcodeScannedRunnables = new ConcurrentHashMap<>();
    barcodeScanners = new ArrayList<>();
  }

  public void addBarcodeScannedListener(BarcodeScannedListener barcodeScannedListener) {
    AndroidMainThreadEnforcer.checkMainThread();
    barcodeScannedListeners.add(barcodeScannedListener);
  }

  public void removeBarcodeScannedListener(BarcodeScannedListener barcodeScannedListener) {
    AndroidMainThreadEnforcer.checkMainThread();
    barcodeScannedListeners.remove(barcodeScannedListener);
  }

  public void addConnectionListener(ConnectionListener connectionListener) {
    AndroidMainThreadEnforcer.checkMainThread();
    connectionListeners.add(connectionListener);
  }

  public void removeConnectionListener(ConnectionListener connectionListener) {
    AndroidMainThreadEnforcer.checkMainThread();
    connectionListeners.remove(connectionListener);
  }

  /**
   * Returns the live list, not a copy, so it reflects later connects and disconnects.
   */
  public List<BarcodeScanner> getAvailableBarcodeScanners() {
    AndroidMainThreadEnforcer.checkMainThread();
    return barcodeScanners;
  }

  public int getAvailableBarcodeScannerCount() {
    AndroidMainThreadEnforcer.checkMainThread();
    return barcodeScanners.size();
  }

  void characterScannedForBarcodeScanner(BarcodeScanner barcodeScanner, char character) {
    String readBarcode;
    // This assumes that the last character for the barcode scanner will be 50ms later than the
    // previous character
    final BarcodeScannedRunnable currentBarcodeScannedRunnable =
        barcodeScannedRunnables.remove(barcodeScanner);
    // Cancelling the pending runnable and scheduling a longer one extends the quiet window.
    // Example: 'A' at 0 ms schedules "A" for 50 ms, then '1' at 20 ms cancels it and schedules
    // "A1" for 70 ms. With no more input, "A1" is emitted at 70 ms.
    if (currentBarcodeScannedRunnable != null) {
      mainThread.cancel(currentBarcodeScannedRunnable);
      readBarcode = currentBarcodeScannedRunnable.barcode + character;
    } else {
      readBarcode = Character.toString(character);
    }
    final BarcodeScannedRunnable newBarcodeScannedRunnable =
        new BarcodeScannedRunnable(barcodeScanner, readBarcode);
    barcodeScannedRunnables.put(barcodeScanner, newBarcodeScannedRunnable);
    mainThread.executeDelayed(newBarcodeScannedRunnable, BARCODE_SCANNED_LAST_CHARACTER_DELAY_MS);
  }

  void barcodeScannerConnected(final BarcodeScanner barcodeScanner) {
    Timber.d("Barcode scanner connected: %s", barcodeScanner.toString());
    mainThread.post(() -> {
      // Runs on the main thread, so connecting a scanner that is already listed throws there, not
      // in the caller.
      if (barcodeScanners.contains(barcodeScanner)) {
        throw new IllegalStateException("Unable to connect same barcode scanner twice.");
      }
      barcodeScanners.add(barcodeScanner);

      for (ConnectionListener connectionListener : connectionListeners) {
        connectionListener.barcodeScannerConnected(barcodeScanner);
      }
    });
  }

  void barcodeScannerDisconnected(final BarcodeScanner barcodeScanner) {
    Timber.d("Barcode scanner disconnected: %s", barcodeScanner.toString());
    // Cancels any partial barcode waiting for this scanner, so that text is not emitted after the
    // disconnect.
    final BarcodeScannedRunnable currentBarcodeScannedRunnable =
        barcodeScannedRunnables.get(barcodeScanner);
    if (currentBarcodeScannedRunnable != null) {
      mainThread.cancel(currentBarcodeScannedRunnable);
    }
    mainThread.post(() -> {
      // remove returns false for a scanner that was never added, which throws on the main thread.
      if (!barcodeScanners.remove(barcodeScanner)) {
        throw new IllegalStateException("Unable to disconnect nonexistent barcode scanner.");
      }

      for (ConnectionListener connectionListener : connectionListeners) {
        connectionListener.barcodeScannerDisconnected(barcodeScanner);
      }
    });
  }

  /**
   * BarcodeScannedRunnable also calls this. Delivery is always posted, so listeners run on the
   * main thread whatever thread calls it.
   */
  public void barcodeScanned(final String barcode) {
    Timber.d("Barcode scanned: %s", barcode);
    mainThread.post(() -> {
      for (BarcodeScannedListener barcodeScannedListener : barcodeScannedListeners) {
        barcodeScannedListener.barcodeScanned(barcode);
      }
    });
  }

  /**
   * Carries one scanner's accumulated text. Identity matters because run compares this object with
   * the map's current entry.
   */
  private class BarcodeScannedRunnable implements Runnable {

    final BarcodeScanner barcodeScanner;
    final String barcode;

    BarcodeScannedRunnable(BarcodeScanner barcodeScanner, String barcode) {
      this.barcodeScanner = barcodeScanner;
      this.barcode = barcode;
    }

    @Override
    public void run() {
      // Clears the entry so the next character starts a new barcode, then emits the finished
      // barcode unless a newer character has already taken it over.
      if (barcodeScannedRunnables.remove(barcodeScanner, this)) {
        barcodeScanned(barcode);
      }
    }
  }

  public interface BarcodeScannedListener {
    void barcodeScanned(String barcode);
  }

  public interface ConnectionListener {
    void barcodeScannerConnected(BarcodeScanner barcodeScanner);

    void barcodeScannerDisconnected(BarcodeScanner barcodeScanner);
  }
}
