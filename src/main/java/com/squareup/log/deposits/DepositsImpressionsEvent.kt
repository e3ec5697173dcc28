package com.squareup.log.deposits

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/** A deposits or bank account screen, state or message that was shown, by its description. */
class DepositsImpressionsEvent(
  val description: String
) : EventStreamEvent(EventStream.Name.VIEW, "Deposits Impressions")
