package com.squareup.log.deposits

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/** A request to send the debit card's verification e-mail again, and a note of why it failed. */
class DebitVerificationEmailEvent(
  val success: Boolean,
  val note: String? = null
) : EventStreamEvent(EventStream.Name.ACTION, "Debit Verification Email")
