package com.squareup.blecoroutines

import android.bluetooth.BluetoothGattCharacteristic

/**
 * Makes a copy of this characteristic, including its current value.
 */
internal fun BluetoothGattCharacteristic.copyWithValue(): BluetoothGattCharacteristic {
  // The copy keeps uuid, properties and permissions but not the descriptors or the owning service.
  val characteristic = BluetoothGattCharacteristic(uuid, properties, permissions)
  return characteristic.withValue(value)
}
