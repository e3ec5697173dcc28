package com.squareup.log.deposits

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/** An attempt to link a debit card, and whether the card entered was valid. */
class CardLinkingAttemptEvent(
  val description: String,
  val isValid: Boolean
) : EventStreamEvent(EventStream.Name.ACTION, "Card Linking Attempt")
