package com.squareup.cardreader.ble

import com.squareup.blecoroutines.BleError

/**
 * Represents the connection status result from attempting to connect to the R12.
 */
sealed class ConnectionState {
  /**
   * Indicates this state is currently attempting to connect to the R12 reader.
   *
   * @property autoconnect Indicates whether this connection request is requesting auto-connect.
   */
  data class Connecting(val autoconnect: Boolean) : ConnectionState()

  /**
   * Indicates the BLE connection to the R12 has been acquired and the R12 can be connected to
   * by the Reader SDK.
   *
   * @property commsVersion The comms version to use for communication with the R12
   */
  data class Connected(val commsVersion: ByteArray) : ConnectionState()

  /**
   * Indicates this state is in the disconnected state due to an expected or unexpected disconnect
   * event, which may or may not have been due to an error.
   *
   * @property errorBeforeConnection Whether an error occurred before the connection was established.
   * @property bleError The [BleError] reported by the BLE stack, if any.
   * @property connectionError The [ConnectionError] raised while negotiating the connection
   * to the R12 reader, if any.
   * @property disconnectStatus The status reported on disconnection; null if disconnecting
   * timed out.
   * @property loggingStateAtDisconnection The [R12State] which the R12 was in at disconnection,
   * used for logging.
   */
  data class Disconnected(
    val errorBeforeConnection: Boolean,
    val bleError: BleError?,
    val connectionError: ConnectionError?,
    val disconnectStatus: Int?,
    val loggingStateAtDisconnection: R12State?
  ) : ConnectionState() {
    /**
     * True only when no disconnect status was reported, which the status documentation above
     * treats as the disconnect timing out.
     */
    val timedOutDisconnecting = disconnectStatus == null
  }
}
