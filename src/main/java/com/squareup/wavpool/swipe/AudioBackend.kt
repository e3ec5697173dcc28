package com.squareup.wavpool.swipe

import com.squareup.squarewave.gum.EventData

/**
 * What the native audio backend asks of the app: play samples to the reader (once or in a loop) or
 * stop, and what it tells: a carrier was detected, the connection timed out, the comms rates
 * changed.
 */
interface AudioBackend {
  fun stopSendingToReader()

  fun onCarrierDetectEvent(eventData: EventData)

  fun sendToReader(loop: Boolean, samples: ShortArray)

  fun onConnectionTimeout()

  fun onCommsRateUpdated(
    inCommsRate: Int,
    inCommsRateValue: String,
    outCommsRate: Int,
    outCommsRateValue: String
  )
}
