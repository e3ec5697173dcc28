/*
 * Reads the bond status byte and maps it to the R12Gatt.BondStatus entry at that index.
 */
@file:JvmName("ConnectionNegotiatorKt")

package com.squareup.cardreader.ble

import com.squareup.blecoroutines.Connection
import com.squareup.blecoroutines.asUint8

private const val COMPATIBLE_SERVICE_VERSION = 1

suspend fun readBondStatus(connection: Connection) =
    connection.readLcrCharacteristic(R12Gatt.UUID_CHARACTERISTIC_BOND_STATUS)
      .asUint8()
      .let { bondStatus ->
        try {
          R12Gatt.BondStatus.values()[bondStatus]
        } catch (e: ArrayIndexOutOfBoundsException) {
          // An out-of-range byte, such as 9 when there are fewer than 10 entries, becomes a
          // ConnectionError that keeps the raw value.
          throw ConnectionError(Error.INVALID_BOND_STATUS, bondStatus)
        }
      }
