/*
 * Sealed type for reader details published through connection events; its one case is Serial.
 */
package com.squareup.cardreader.ble

sealed class DeviceInfo {
  data class Serial(val serial: String) : DeviceInfo()
}
