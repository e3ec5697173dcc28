/*
 * Logging states of the reader connection, each named after the setup step being awaited, from
 * CREATED through READY to DISCONNECTED.
 */
package com.squareup.cardreader.ble

/** Logging state for the bluetooth connection. */
enum class R12State {
  CREATED,
  WAITING_FOR_CONNECTION_TO_READER,
  WAITING_FOR_SERVICE_DISCOVERY,
  WAITING_FOR_SERVICE_CHARACTERISTIC_VERSION,
  WAITING_FOR_SERIAL_NUMBER,
  WAITING_FOR_BOND_STATUS_FROM_READER,
  WAITING_FOR_REMOVE_BOND,
  WAITING_FOR_BOND,
  WAITING_FOR_CONNECTION_CONTROL,
  WAITING_FOR_COMMS_VERSION,
  WAITING_FOR_MTU_NOTIFICATIONS,
  WAITING_FOR_DATA_NOTIFICATIONS,
  READY,
  WAITING_FOR_DISCONNECTION,
  DISCONNECTED
}
