package com.squareup.blecoroutines

import android.bluetooth.BluetoothGattCharacteristic
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Represents a connection to a GATT server.
 */
interface Connection {

  /**
   * This deferred will be completed with a status code when the connection is closed.
   */
  val onDisconnection: Deferred<Int>

  /** Discovers available GATT services that can be used in this connection. */
  suspend fun discoverServices()

  /** Find an already discovered characteristic. */
  fun findCharacteristic(
    service: UUID,
    characteristic: UUID
  ): BluetoothGattCharacteristic?

  /**
   * Reads the characteristic identified by [serviceUuid] and [uuid].
   *
   * [android.bluetooth.BluetoothGatt.readCharacteristic]
   */
  suspend fun readCharacteristic(serviceUuid: UUID, uuid: UUID): BluetoothGattCharacteristic

  /**
   * Subscribes to notifications of the characteristic identified by [serviceUuid] and [uuid].
   *
   * [android.bluetooth.BluetoothGatt.onCharacteristicChanged]
   */
  suspend fun subscribeToCharacteristic(
    serviceUuid: UUID,
    uuid: UUID,
    descriptorUuid: UUID
  ): ReceiveChannel<BluetoothGattCharacteristic>

  /**
   * [android.bluetooth.BluetoothGatt.writeCharacteristic]
   */
  suspend fun writeCharacteristic(characteristic: BluetoothGattCharacteristic)
}
