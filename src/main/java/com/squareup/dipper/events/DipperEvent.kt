/*
 * Defines a closed set of events, each tied to one BLE device, so a when over DipperEvent can
 * cover every case without an else branch.
 */
package com.squareup.dipper.events

import com.squareup.cardreader.ble.ConnectionState

sealed class DipperEvent {
  /**
   * Every subclass overrides this, so the device can be read from any event without a cast.
   */
  abstract val device: BleDevice

  data class BleConnectionSuccess(override val device: BleDevice) : DipperEvent()
  data class BleAlreadyConnected(override val device: BleDevice) : DipperEvent()
  data class PaymentApproved(
    override val device: BleDevice,
    val cardReaderId: Int
  ) : DipperEvent()

  /**
   * disconnectionEvent defaults to null, so callers with no disconnection state can leave it out.
   */
  data class BleConnectionFailure(
    override val device: BleDevice,
    val errorType: BleErrorType,
    val attemptNumber: Int,
    val isTerminal: Boolean,
    val disconnectionEvent: ConnectionState.Disconnected? = null
  ) : DipperEvent()

  /**
   * rssi is stored as passed in, with no range check.
   */
  data class RssiReceived(
    override val device: BleDevice,
    val rssi: Int,
  ) : DipperEvent()
}
