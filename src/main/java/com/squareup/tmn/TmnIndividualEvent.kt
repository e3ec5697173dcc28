package com.squareup.tmn

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/**
 * One timed event of a tap-to-beep transaction, logged to the TIMING event stream when the TMN
 * timings are verbose; the timestamp is the boot-relative time the event happened.
 */
data class TmnIndividualEvent(
  val what: What,
  val phase: Phase,
  val transactionId: String,
  val timestampMillis: Long,
  val timestampNanos: Long
) : EventStreamEvent(
    EventStream.Name.TIMING,
    "EMoney: Transaction Event"
)
