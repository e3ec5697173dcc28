package com.squareup.blescan

import io.reactivex.Observable

/** Whether Bluetooth is on: the state now, then each change. */
interface BluetoothStatusStream {
  fun isEnabled(): Observable<Boolean>
}
