/*
 * Contract for driving one reader connection; reads return Singles, and updates arrive through
 * events.
 */
package com.squareup.cardreader.ble

import io.reactivex.Single

internal interface StateMachineV2 {

  val events: ConnectionEvents

  fun connect()

  fun disconnect()

  fun forgetBond()

  fun readAckVector(): Single<Int>

  fun readMtu(): Single<Int>

  fun writeData(data: ByteArray)
}
