/*
 * Carries one transaction's timing measurements, covering server requests, Bluetooth LE writes and
 * reads, and tap-to-beep breakdowns, as an event posted to the event stream's timing channel.
 */
package com.squareup.tmn

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

data class TmnTimingsEvent(
  val totalServerMilliseconds: Long,
  val totalServerRequestCount: Int,
  val totalBLEWriteTimeMilliseconds: Long,
  val tapToBeepMilliseconds: Long,
  val tapToBeepInferredClientMilliseconds: Long,
  val tapToBeepServerMilliseconds: Long,
  val tapToBeepServerRequestCount: Int,
  val tapToBeepBLEWriteMilliseconds: Long,
  val connectionIntervalMilliseconds: Int,
  val MTU: Int,
  val tapToBeepPosBleStackTimeMilliseconds: Long,
  val tapToBeepLcrTimeMilliseconds: Long,
  val transactionId: String,
  val tapToBeepBLEReadTimeMilliseconds: Long,
  val tapToBeepBLEReadMaxMilliseconds: Long,
  val connectionNetworkType: String?
) : EventStreamEvent(
    EventStream.Name.TIMING,
    "EMoney: Transaction Timings"
) {
  /**
   * Declared in the body rather than the constructor, so the generated equals, hashCode, copy and
   * toString leave it out.
   */
  val schemaVersion: Int = 3
}
