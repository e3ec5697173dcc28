/*
 * Holds the Rx relays behind ConnectionEvents. The state machine pushes values in through the
 * internal publish methods, and subscribers read the same relays as Observables. Every publish
 * except data is posted to the main thread, so subscribers receive those values there.
 */
package com.squareup.cardreader.ble

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.thread.executor.MainThread
import io.reactivex.Observable
import shadow.timber.log.Timber

class RealConnectionEvents internal constructor(
  val mainThread: MainThread
) : ConnectionEvents {

  /**
   * Behavior relays replay their latest value to each new subscriber, so late observers still get
   * the current state, MTU, RSSI and interval.
   */
  private val connectionStateRelay = BehaviorRelay.create<ConnectionState>()
  /**
   * A publish relay replays nothing, so a subscriber misses any data chunks sent before it
   * subscribed.
   */
  private val dataRelay = PublishRelay.create<ByteArray>()
  private val mtuRelay = BehaviorRelay.create<Int>()
  private val stateRelay = BehaviorRelay.create<R12State>()
  private val deviceInfoRelay = BehaviorRelay.create<DeviceInfo>()
  private val rssiRelay = BehaviorRelay.create<Int>()
  private val connectionIntervalRelay = BehaviorRelay.create<Int>()

  // Public. Exposed to outside world as Observables.
  override val connectionState: Observable<ConnectionState> = connectionStateRelay
  override val data: Observable<ByteArray> = dataRelay
  override val mtu: Observable<Int> = mtuRelay
  override val loggingState: Observable<R12State> = stateRelay
  override val deviceInfo: Observable<DeviceInfo> = deviceInfoRelay
  override val rssi: Observable<Int> = rssiRelay
  override val connectionInterval: Observable<Int> = connectionIntervalRelay

  // internal
  internal var lastLoggingState: R12State? = null

  internal fun publishState(state: ConnectionState) {
    mainThread.execute { connectionStateRelay.accept(state) }
  }

  internal fun publishData(data: ByteArray) {
    // Published directly on the calling thread rather than on the main thread.
    dataRelay.accept(data)
  }

  internal fun publishMtu(mtu: Int) {
    mainThread.execute { mtuRelay.accept(mtu) }
  }

  internal fun publishLoggingState(state: R12State) {
    Timber.d("state: $state")
    lastLoggingState = state

    mainThread.execute { stateRelay.accept(state) }
  }

  internal fun publishDeviceInfo(info: DeviceInfo) {
    mainThread.execute { deviceInfoRelay.accept(info) }
  }

  internal fun publishRssi(rssi: Int) {
    mainThread.execute { rssiRelay.accept(rssi) }
  }

  internal fun publishConnectionInterval(connectionInterval: Int) {
    mainThread.execute { connectionIntervalRelay.accept(connectionInterval) }
  }
}
