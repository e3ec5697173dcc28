/*
 * Defines an event-stream action event for an even tender split, carrying the number of splits
 * chosen.
 */
package com.squareup.tenderpayment.events

import com.squareup.analytics.RegisterActionName
import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

class SplitTenderEvenSplitEvent(
  val num_splits: Long
) : EventStreamEvent(EventStream.Name.ACTION, RegisterActionName.SPLIT_TENDER_EVEN_SPLIT.value)
