package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothDevice;

/**
 * A reader found by a scan or among the bonded devices; two results are the same reader when their
 * addresses are.
 */
public class RealBleScanResult implements BleScanResult {
  private final BluetoothDevice device;
  private final boolean lookingToPair;

  public RealBleScanResult(BluetoothDevice device, boolean lookingToPair) {
    this.device = device;
    this.lookingToPair = lookingToPair;
  }

  @Override public boolean isLookingToPair() {
    return lookingToPair;
  }

  @Override public String getName() {
    return device.getName();
  }

  @Override public String getAddress() {
    return device.getAddress();
  }

  @Override public int getType() {
    return device.getType();
  }

  @Override public BluetoothDevice getBluetoothDevice() {
    return device;
  }

  @Override public boolean equals(Object o) {
    return o instanceof RealBleScanResult && getAddress().equals(((RealBleScanResult) o).getAddress());
  }

  @Override public int hashCode() {
    return getAddress().hashCode();
  }
}
