package com.squareup.log.deposits

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/** How an attempt to link a debit card ended, with the error it met if any. */
class CardLinkingResultEvent(
  val description: String,
  val success: Boolean,
  val error: String? = null
) : EventStreamEvent(EventStream.Name.ACTION, "Card Linking Result")
