/*
 * Suspending helper that reads the characteristic with the given UUID from the R12Gatt LCR
 * service.
 */
@file:JvmName("BleConnectionStateMachineV2Kt")

package com.squareup.cardreader.ble

import android.bluetooth.BluetoothGattCharacteristic
import com.squareup.blecoroutines.Connection
import java.util.UUID

internal suspend fun Connection.readLcrCharacteristic(
    uuid: UUID
): BluetoothGattCharacteristic = readCharacteristic(R12Gatt.UUID_LCR_SERVICE, uuid)
