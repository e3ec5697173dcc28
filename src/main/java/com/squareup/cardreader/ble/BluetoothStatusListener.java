package com.squareup.cardreader.ble;

/** Told by {@link BluetoothStatusReceiver} when the Bluetooth adapter turns on or off. */
public interface BluetoothStatusListener {
  void onBluetoothEnabled();

  void onBluetoothDisabled();
}
