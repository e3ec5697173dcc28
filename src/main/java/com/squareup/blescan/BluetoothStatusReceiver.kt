package com.squareup.blescan

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.cardreader.BluetoothUtils
import io.reactivex.Observable

/**
 * Follows the adapter's state broadcasts once initialized. Only the settled states count: turning
 * on or off is not reported until it is done.
 */
class BluetoothStatusReceiver(
  private val bluetoothUtils: BluetoothUtils
) : BroadcastReceiver(), BluetoothStatusStream {
  private val enabled = BehaviorRelay.create<Boolean>()

  fun initialize(app: Application) {
    enabled.accept(bluetoothUtils.isEnabled())
    app.registerReceiver(this, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
  }

  override fun onReceive(context: Context, intent: Intent) {
    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
      BluetoothAdapter.STATE_ON -> enabled.accept(true)
      BluetoothAdapter.STATE_OFF -> enabled.accept(false)
    }
  }

  override fun isEnabled(): Observable<Boolean> = enabled.distinctUntilChanged()
}
