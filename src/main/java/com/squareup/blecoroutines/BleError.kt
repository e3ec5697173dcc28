package com.squareup.blecoroutines

import java.util.UUID

/**
 * Exception describing a failed BLE operation by its [Event], together with any details known
 * about it, such as the affected service, characteristic or descriptor, the GATT status and the
 * bond state transition.
 */
data class BleError(
  val event: Event,
  val serviceUuid: UUID? = null,
  val characteristic: UUID? = null,
  val descriptor: UUID? = null,
  val status: Int? = null,
  val bondResult: BondResult? = null,
  override val message: String? = null
) : Exception(message)
