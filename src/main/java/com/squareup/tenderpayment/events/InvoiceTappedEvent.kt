/*
 * Defines an event-stream tap event for picking the invoice payment type, carrying an event id.
 */
package com.squareup.tenderpayment.events

import com.squareup.analytics.RegisterTapName
import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

class InvoiceTappedEvent(
  @Suppress("unused") private val event_id: String
) : EventStreamEvent(EventStream.Name.TAP, RegisterTapName.PAYMENT_TYPE_INVOICE.value)
