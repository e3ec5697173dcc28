package com.squareup.blecoroutines

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothDevice.ACTION_BOND_STATE_CHANGED
import android.bluetooth.BluetoothDevice.BOND_BONDING
import android.bluetooth.BluetoothDevice.BOND_NONE
import android.bluetooth.BluetoothDevice.EXTRA_BOND_STATE
import android.bluetooth.BluetoothDevice.EXTRA_DEVICE
import android.bluetooth.BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.CompletableDeferred
import java.io.Closeable

/**
 * Listens, while registered, for the bond state changes of the device at [address] and completes
 * [result] with the first settled one (bonded or not bonded; "bonding" is not settled).
 */
internal class BondingReceiver(
  private val result: CompletableDeferred<BondResult>,
  private val context: Context,
  private val address: String
) : BroadcastReceiver(), Closeable {

  fun register() {
    context.registerReceiver(this, IntentFilter(ACTION_BOND_STATE_CHANGED))
  }

  override fun onReceive(
    context: Context,
    intent: Intent
  ) {
    val device = intent.getParcelableExtra<BluetoothDevice>(EXTRA_DEVICE) ?: return
    if (device.address != address) return
    val newState = intent.getIntExtra(EXTRA_BOND_STATE, BOND_NONE)
    if (newState == BOND_BONDING) return
    result.complete(
        BondResult(
            previousState = intent.getIntExtra(EXTRA_PREVIOUS_BOND_STATE, BOND_NONE),
            newState = newState,
            reason = intent.getIntExtra(EXTRA_REASON, BluetoothDevice.ERROR)
        )
    )
  }

  override fun close() {
    context.unregisterReceiver(this)
  }

  private companion object {
    /** The platform's (hidden) extra with the reason a bonding ended. */
    const val EXTRA_REASON = "android.bluetooth.device.extra.REASON"
  }
}
