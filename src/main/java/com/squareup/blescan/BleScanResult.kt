package com.squareup.blescan

import android.bluetooth.BluetoothDevice

/** A reader found by a Bluetooth LE scan. */
interface BleScanResult {
  val device: BluetoothDevice
}
