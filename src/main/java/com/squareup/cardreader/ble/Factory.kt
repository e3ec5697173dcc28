/*
 * Builds the BLE connection state machine for one reader device. Each call wraps the main thread
 * in a new RealConnectionEvents, so each machine gets its own event relays.
 */
package com.squareup.cardreader.ble

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.squareup.blecoroutines.Connectable
import com.squareup.thread.executor.MainThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object Factory {

  @JvmStatic
  fun create(
    context: Context,
    device: BluetoothDevice,
    autoConnect: Boolean,
    mainThread: MainThread,
    mainDispatcher: CoroutineDispatcher,
    backgroundDispatcher: CoroutineDispatcher,
    connectable: Connectable
  ): StateMachineV2 {
    // Timeouts are left to the constructor's default here. Only the test variant passes them in.
    return BleConnectionStateMachineV2(
        context, device, RealConnectionEvents(mainThread), autoConnect, backgroundDispatcher,
        connectable = connectable
    )
  }

  @JvmStatic
  fun createForTests(
    context: Context,
    device: BluetoothDevice,
    autoConnect: Boolean,
    mainThread: MainThread,
    timeouts: Timeouts,
    connectable: Connectable
  ): StateMachineV2 {
    // Uses Dispatchers.Default instead of a dispatcher supplied by the caller. It also passes the
    // caller's Timeouts, positioned right after connectable.
    return BleConnectionStateMachineV2(
        context, device, RealConnectionEvents(mainThread), autoConnect, Dispatchers.Default,
        connectable, timeouts
    )
  }
}
