package com.squareup.cardreader.ble;

import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.WirelessSearcher;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import java.util.List;

import rx.Observable;
import rx.subjects.ReplaySubject;
import rx.subjects.Subject;

import shadow.timber.log.Timber;

/**
 * The scanner is responsible for starting and stopping a bluetooth scan.
 * It will filter all bluetooth devices to Vespera devices (based on the name) and
 * maintain a list of all found devices (no duplicates).
 * It give a stable interface to the rest of the {@link com.squareup.cardreader} module.
 */
public class BleScanner implements WirelessSearcher {
  public static final int SCAN_FAILED_RESTART_DELAY = 1500;

  private final SystemBleScanner systemBleScanner;
  private final ScanRestarter scanRestarter;
  private final BluetoothUtils bluetoothUtils;
  private final BleScanFilter bleScanFilter;
  private final MainThread mainThread;
  private Subject<BleScanResult, BleScanResult> bleScanResultsSubject;

  public BleScanner(MainThread mainThread, BluetoothUtils bluetoothUtils,
      SystemBleScanner systemBleScanner, BleScanFilter bleScanFilter) {
    this.mainThread = mainThread;
    this.bluetoothUtils = bluetoothUtils;
    this.systemBleScanner = systemBleScanner;
    this.bleScanFilter = bleScanFilter;
    this.scanRestarter = new ScanRestarter();
  }

  @Override public Observable<WirelessConnection> startSearch() {
    AndroidMainThreadEnforcer.checkMainThread();
    // Called on the main thread only; a second start without stopSearch throws, since a non-null
    // subject means a scan is active.
    if (isSearching()) {
      throw new IllegalStateException("Scan already started.");
    }
    if (!bluetoothUtils.isEnabled()) {
      throw new IllegalStateException("BLE not enabled.");
    }
    if (!bluetoothUtils.supportsBle()) {
      throw new IllegalStateException("BLE not supported.");
    }
    Timber.d("Starting to scan for ble devices.");
    restartSystemBleScanner();

    // Found devices are delivered asynchronously as they are discovered, rather than in an
    // initial list.
    bleScanResultsSubject = ReplaySubject.create();
    return bleScanResultsSubject //
        .filter(result -> {
          return bleScanFilter.isCompatibleDevice(result) && result.isLookingToPair();
        })
        .cast(WirelessConnection.class)
        .distinct(WirelessConnection::getAddress);
  }

  @Override public boolean isSearching() {
    return bleScanResultsSubject != null;
  }

  @Override public void stopSearch() {
    AndroidMainThreadEnforcer.checkMainThread();
    // A pending delayed restart is cancelled even when no search is active, so that none can
    // outlive a stop.
    mainThread.cancel(scanRestarter);

    if (!isSearching()) {
      return;
    }
    Timber.d("Stopping scanning of ble devices.");

    systemBleScanner.stopScan();

    // Completing and clearing the subject makes isSearching false and ends the subscriber's
    // stream.
    bleScanResultsSubject.onCompleted();
    bleScanResultsSubject = null;
  }

  private void restartSystemBleScanner() {
    AndroidMainThreadEnforcer.checkMainThread();
    // Stopped first so a scan that is still running is not started twice.
    systemBleScanner.stopScan();
    systemBleScanner.startScan();
  }

  void onBleDeviceFound(List<BleScanResult> bleScanResults) {
    AndroidMainThreadEnforcer.checkMainThread();
    if (isSearching()) {
      for (BleScanResult result : bleScanResults) {
        bleScanResultsSubject.onNext(result);
      }
    }
  }

  void onBleDeviceFound(BleScanResult bleScanResult) {
    AndroidMainThreadEnforcer.checkMainThread();
    if (isSearching()) {
      bleScanResultsSubject.onNext(bleScanResult);
    }
  }

  void onScanFailed() {
    AndroidMainThreadEnforcer.checkMainThread();
    // TODO: We need to handle failed scans in a more robust manner.
    Timber.d("Scanning failed; restarting.");
    // Only the system scan is stopped here; the subject stays open, so the restarted system scan
    // keeps delivering results and stopSearch can still stop it.
    systemBleScanner.stopScan();
    // Waits 1500 ms before restarting the system scanner.
    mainThread.executeDelayed(scanRestarter, SCAN_FAILED_RESTART_DELAY);
  }

  private class ScanRestarter implements Runnable {
    @Override public void run() {
      Timber.d("Restarting scanning to find new readers");
      restartSystemBleScanner();
    }
  }
}
