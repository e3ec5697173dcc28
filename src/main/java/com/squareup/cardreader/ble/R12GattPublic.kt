/*
 * Exposes selected R12Gatt constants for use outside it.
 */
package com.squareup.cardreader.ble

import java.util.UUID

/**
 * Public subset of [R12Gatt].
 */
class R12GattPublic {
  companion object {
    /**
     * The !! throws the first time the companion is accessed if R12Gatt's UUID is null.
     */
    val UUID_LCR_SERVICE: UUID = R12Gatt.UUID_LCR_SERVICE!!
    const val R12_AVAILABLE_TO_BOND_OFFSET = 0
    const val SQUARE_BLE_KEY = 0x827e
  }
}
