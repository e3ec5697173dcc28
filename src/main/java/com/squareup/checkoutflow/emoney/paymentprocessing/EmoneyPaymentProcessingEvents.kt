package com.squareup.checkoutflow.emoney.paymentprocessing

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/** A state change of the e-money payment, logged with its reason. */
data class EmoneyStateTransitionEvent(val reason: String) :
  EventStreamEvent(EventStream.Name.STATUS, reason)

/** The reader sent the card data to authorize. */
object EmoneyAuthDataEvent : EventStreamEvent(EventStream.Name.READER, "Received Emoney Auth Data")
