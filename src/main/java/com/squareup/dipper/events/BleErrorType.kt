/*
 * Lists kinds of BLE error as plain constants carrying no extra data.
 */
package com.squareup.dipper.events

enum class BleErrorType {
  UNKNOWN_ERROR_TYPE,
  OLD_SERVICE_CACHED,
  SERVICE_VERSION_INCOMPATIBLE,
  TIMEOUT,
  TOO_MANY_RECONNECT_ATTEMPTS,
  UNABLE_TO_CREATE_BOND
}
