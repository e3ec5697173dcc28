package com.squareup.cardreader.ble

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Result of a successful BLE connection.
 *
 * All notifications should be [ReceiveChannel.receiveOrNull] or [ReceiveChannel.receiveOrClosed]
 * to handle disconnections and consumed exactly once.
 *
 * @property commsVersion The negotiated comms version.
 * @property mtuChannel Reports negotiated MTU changes.
 * @property dataChannel Reports incoming data.
 */
class NegotiatedConnection(
  val commsVersion: ByteArray,
  mtuChannel: ReceiveChannel<BluetoothGattCharacteristic>,
  dataChannel: ReceiveChannel<BluetoothGattCharacteristic>
) {
  /**
   * Each channel should be consumed exactly once; a closed channel signals disconnection.
   */
  val mtuChannel = mtuChannel
  val dataChannel = dataChannel
}
