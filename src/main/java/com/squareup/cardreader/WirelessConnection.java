package com.squareup.cardreader;

import android.bluetooth.BluetoothDevice;

/**
 * A card reader reached over Bluetooth: its advertised name, its address and its Bluetooth type
 * ({@link BluetoothDevice#DEVICE_TYPE_CLASSIC}, {@code _LE} or {@code _DUAL}).
 */
public interface WirelessConnection {
  String getName();

  String getAddress();

  int getType();

  BluetoothDevice getBluetoothDevice();

  static WirelessConnection forBluetoothDevice(BluetoothDevice device) {
    return Factory.forBluetoothDevice(device);
  }

  final class Factory {
    private Factory() {
    }

    public static WirelessConnection forBluetoothDevice(final BluetoothDevice device) {
      return new BluetoothDeviceConnection(device);
    }
  }

  /** The connection of one Bluetooth device; two are equal when their addresses are. */
  final class BluetoothDeviceConnection implements WirelessConnection {
    private final BluetoothDevice device;

    BluetoothDeviceConnection(BluetoothDevice device) {
      this.device = device;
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
      return o instanceof WirelessConnection
          && getAddress().equals(((WirelessConnection) o).getAddress());
    }

    @Override public int hashCode() {
      return getAddress().hashCode();
    }

    @Override public String toString() {
      return "WirelessConnection{" + getName() + " " + getAddress() + "}";
    }
  }
}
