package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Provider;

/**
 * Scans with the platform's LE scanner (Android 5 on) for readers that advertise the reader
 * service, and hands each one found to the {@link BleScanner}; the platform calls back on the main
 * thread. A reader not bonded to this device is taken as waiting to be paired. A failed scan is
 * reported so that the scanner restarts it.
 */
public class SystemBleScannerLollipop implements SystemBleScanner {
  private final Provider<BluetoothLeScanner> bluetoothLeScannerProvider;
  private final Provider<BleScanner> bleScannerProvider;
  private final BleScanFilter bleScanFilter;
  private final ScanCallback callback = new ScanCallback() {
    @Override public void onScanResult(int callbackType, ScanResult result) {
      bleScannerProvider.get().onBleDeviceFound(toScanResult(result));
    }

    @Override public void onBatchScanResults(List<ScanResult> results) {
      List<BleScanResult> found = new ArrayList<>();
      for (ScanResult result : results) {
        found.add(toScanResult(result));
      }
      bleScannerProvider.get().onBleDeviceFound(found);
    }

    @Override public void onScanFailed(int errorCode) {
      bleScannerProvider.get().onScanFailed();
    }
  };
  private boolean scanning;

  public SystemBleScannerLollipop(Provider<BluetoothLeScanner> bluetoothLeScannerProvider,
      Provider<BleScanner> bleScannerProvider, BleScanFilter bleScanFilter) {
    this.bluetoothLeScannerProvider = bluetoothLeScannerProvider;
    this.bleScannerProvider = bleScannerProvider;
    this.bleScanFilter = bleScanFilter;
  }

  private static BleScanResult toScanResult(ScanResult result) {
    BluetoothDevice device = result.getDevice();
    return new RealBleScanResult(device, device.getBondState() == BluetoothDevice.BOND_NONE);
  }

  @Override public void startScan() {
    BluetoothLeScanner scanner = bluetoothLeScannerProvider.get();
    if (scanner == null || scanning) return;
    scanner.startScan(bleScanFilter.createScanFiltersForSquarePos(),
        new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
        callback);
    scanning = true;
  }

  @Override public void stopScan() {
    BluetoothLeScanner scanner = bluetoothLeScannerProvider.get();
    if (scanner == null || !scanning) return;
    scanner.stopScan(callback);
    scanning = false;
  }
}
