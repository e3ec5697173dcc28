package com.squareup.log.deposits

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/** How an attempt to link (add or change) a bank account ended, with the error it met if any. */
class BankLinkingResultEvent(
  val description: String,
  val success: Boolean,
  val error: String?
) : EventStreamEvent(EventStream.Name.ACTION, "Bank Linking Result")
