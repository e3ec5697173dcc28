/*
 * Wraps one Bluetooth device's GATT connection lifecycle in suspending calls, and each call runs
 * on the main dispatcher. connectGatt stores the GATT handle and then races the broker's
 * connection signal against the shared onDisconnection deferred. disconnectWithTimeout and
 * readRssi act on that stored handle. Because onDisconnection is shared with the broker, either
 * side completing it ends every pending wait.
 */
package com.squareup.blecoroutines

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import com.squareup.tmn.TmnTimings
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException

internal class RealConnectable(
  private val mainDispatcher: CoroutineDispatcher,
  internal val device: BluetoothDevice,
  internal val tmnTimings: TmnTimings
) : Connectable {
  internal var bluetoothGatt: BluetoothGatt? = null
  internal val onDisconnection = CompletableDeferred<Int>()
  internal val callbackBroker = GattCallbackBroker(device.address, onDisconnection)

  override suspend fun connectGatt(context: Context, autoConnect: Boolean): Connection =
    withContext(mainDispatcher) {
      // Any stored handle, whether from a finished or a pending attempt, makes a second call
      // throw.
      if (bluetoothGatt != null) {
        throw BleError(Event.ALREADY_CONNECTING)
      }
      val callback = DelegatingGattCallback(callbackBroker, tmnTimings)
      device.connectGatt(context, autoConnect, callback)?.also {
        bluetoothGatt = it
      }?.run {
        // Whichever deferred completes first wins, and a disconnection status becomes the error's
        // status.
        select {
          callbackBroker.onConnection.onAwait {
            RealConnection(this@run, callbackBroker, tmnTimings)
          }
          onDisconnection.onAwait { throw BleError(Event.CONNECTION_FAILED, status = it) }
        }
      }
        ?: throw BleError(Event.CONNECTION_FAILED)
    }

  override suspend fun disconnectWithTimeout(timeoutMillis: Long) =
    withContext(mainDispatcher) {
      bluetoothGatt?.let {
        it.disconnect()
        try {
          withTimeout(timeoutMillis) {
            onDisconnection.await()
          }
        } catch (e: CancellationException) {
          // No disconnection callback in time: report success ourselves.
          onDisconnection.complete(BluetoothGatt.GATT_SUCCESS)
          BluetoothGatt.GATT_SUCCESS
        } finally {
          // The handle is closed on success, on timeout and on any other exception.
          it.close()
        }
      } ?: BluetoothGatt.GATT_SUCCESS
    }

  override suspend fun readRssi(): Int? =
    withContext(mainDispatcher) {
      bluetoothGatt?.let {
        // Returns null when there is no handle or the read could not be started; otherwise it
        // suspends for the broker's next RSSI value.
        if (it.readRemoteRssi()) callbackBroker.onReadRemoteRssi.receive() else null
      }
    }
}
