/*
 * Abstracts Bluetooth adapter work: support and permission checks, toggling, device lookup by
 * address, BLE connection state, unpairing and counting bonded devices.
 */
package com.squareup.cardreader

import android.bluetooth.BluetoothDevice

interface BluetoothUtils {
  fun supportsBluetooth(): Boolean
  fun supportsBle(): Boolean

  fun enable(): Boolean
  fun disable(): Boolean

  fun isEnabled(): Boolean

  fun hasPermission(): Boolean

  fun getDevice(address: String): BluetoothDevice

  fun isConnectedBle(device: BluetoothDevice): Boolean

  fun unpairDevice(macAddress: String)

  fun bondedDevicesCount(macAddressToExclude: String): Int
}
