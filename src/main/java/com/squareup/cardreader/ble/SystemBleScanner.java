package com.squareup.cardreader.ble;

/** The platform's Bluetooth LE scan, started and stopped by {@link BleScanner}. */
public interface SystemBleScanner {
  /** For a device without Bluetooth LE: nothing is scanned. */
  SystemBleScanner NO_OP = new SystemBleScanner() {
    @Override public void startScan() {
    }

    @Override public void stopScan() {
    }
  };

  void startScan();

  void stopScan();
}
