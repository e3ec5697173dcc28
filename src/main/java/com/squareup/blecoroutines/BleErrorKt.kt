/*
 * Extensions on BluetoothGattCharacteristic that read its value as an unsigned integer or set it
 * inline.
 */
@file:JvmName("BleErrorKt")

package com.squareup.blecoroutines

import android.bluetooth.BluetoothGattCharacteristic

/**
 * Reads from offset 0, so only the first byte (UINT8) or two bytes (UINT16) count.
 */
fun BluetoothGattCharacteristic.asUint8() = getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)

fun BluetoothGattCharacteristic.asUint16() = getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0)

fun BluetoothGattCharacteristic.withValue(value: ByteArray): BluetoothGattCharacteristic = apply {
  setValue(value)
}
