/*
 * Contract for a suspend call that yields a NegotiatedConnection from a device, its Connection, a
 * Context, events and timeouts.
 */
package com.squareup.cardreader.ble

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.squareup.blecoroutines.Connection

interface ConnectionNegotiator {
  suspend fun negotiateConnection(
    device: BluetoothDevice,
    events: RealConnectionEvents,
    connection: Connection,
    context: Context,
    timeouts: Timeouts
  ): NegotiatedConnection
}
