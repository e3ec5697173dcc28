/*
 * Enumerates the kinds of BLE connection failure, including bonding and disconnect timeouts.
 */
package com.squareup.cardreader.ble

enum class Error {
  SERVICE_CHARACTERISTIC_VERSION,
  INVALID_BOND_STATUS,
  BONDING_FAILED,
  TIMEOUT_DISCONNECTING,
  REMOVED_BOND
}
