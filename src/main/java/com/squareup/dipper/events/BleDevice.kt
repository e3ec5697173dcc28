package com.squareup.dipper.events

/**
 * Provides BLE device information (MAC address and Name).  The field accessors ensure that if
 * the name or address is null, a non-null String is returned.
 */
data class BleDevice(
  private val nullableName: String?,
  private val nullableMacAddress: String?
) {
  /**
   * Never null; a missing name reads as a fixed placeholder string, so it is usable in logs.
   */
  val name: String
    get() = nullableName ?: "<null name>"

  /**
   * Never null; falls back to a placeholder when the address is absent.
   */
  val macAddress: String
    get() = nullableMacAddress ?: "<null address>"
}
