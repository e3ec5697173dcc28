/*
 * Drives the pre-Lollipop BluetoothAdapter LE scan. startScan and stopScan register and remove one
 * shared callback, guarded by a scanning flag, and every compatible device found is reported to
 * the BleScanner as a one-element list.
 */
package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.squareup.thread.executor.MainThread;

import java.util.Collections;

import javax.inject.Provider;

/**
 * The platform LE scan before Lollipop: the adapter's callback comes on a binder thread and holds
 * the raw advertisement, which is filtered here (no scan filters before Lollipop) and handed to the
 * {@link BleScanner} on the main thread.
 */
public class SystemBleScannerKitKat implements SystemBleScanner {
  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;
  /**
   * A Provider rather than the scanner itself, because the BleScanner is built from a
   * SystemBleScanner. Resolving it only inside callbacks means the scanner is not needed at
   * construction.
   */
  private final Provider<BleScanner> bleScannerProvider;
  private final BleScanFilter bleScanFilter;
  private final MainThread mainThread;
  private final BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
    @Override public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      if (!bleScanFilter.isCompatibleDevice(scanRecord)) return;
      BleScanResult result =
          new RealBleScanResult(device, device.getBondState() == BluetoothDevice.BOND_NONE);
      mainThread.execute(
          () -> bleScannerProvider.get().onBleDeviceFound(Collections.singletonList(result)));
    }
  };
  private boolean scanning;

  public SystemBleScannerKitKat(Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<BleScanner> bleScannerProvider, BleScanFilter bleScanFilter, MainThread mainThread) {
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    this.bleScannerProvider = bleScannerProvider;
    this.bleScanFilter = bleScanFilter;
    this.mainThread = mainThread;
  }

  @SuppressWarnings("deprecation")
  @Override public void startScan() {
    if (scanning) return;
    // If the adapter refuses to start, scanning stays false so the next startScan tries again. The
    // failure is reported on the main thread, the same way found devices are.
    if (!bluetoothAdapterProvider.get().startLeScan(callback)) {
      mainThread.execute(() -> bleScannerProvider.get().onScanFailed());
      return;
    }
    scanning = true;
  }

  @SuppressWarnings("deprecation")
  @Override public void stopScan() {
    if (!scanning) return;
    bluetoothAdapterProvider.get().stopLeScan(callback);
    scanning = false;
  }
}
