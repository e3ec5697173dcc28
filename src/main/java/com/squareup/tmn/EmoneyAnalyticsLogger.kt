package com.squareup.tmn

import com.squareup.analytics.Analytics
import com.squareup.eventstream.v1.EventStreamEvent
import javax.inject.Inject

/**
 * Holds the events of one e-money transaction and logs them together when it ends.
 */
class EmoneyAnalyticsLogger @Inject constructor(private val analytics: Analytics) {
  private val events = mutableListOf<EventStreamEvent>()

  fun addEvent(event: EventStreamEvent) {
    events.add(event)
  }

  fun sendEvents() {
    events.forEach { analytics.logEvent(it) }
    events.clear()
  }
}
