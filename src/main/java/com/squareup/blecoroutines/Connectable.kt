package com.squareup.blecoroutines

import android.content.Context

/**
 * A device that a GATT connection can be made to.
 */
interface Connectable {

  /**
   * Connects to this GATT server. When connected this will return a [Connection].
   *
   * [android.bluetooth.BluetoothDevice.connectGatt]
   */
  suspend fun connectGatt(
    context: Context,
    autoConnect: Boolean
  ): Connection

  /** Disconnects from this device, waiting at most [timeoutMillis]. */
  suspend fun disconnectWithTimeout(timeoutMillis: Long): Int

  /**
   * Returns the received signal strength of the connected device, suspending until the reading
   * arrives.
   */
  suspend fun readRssi(): Int?
}
