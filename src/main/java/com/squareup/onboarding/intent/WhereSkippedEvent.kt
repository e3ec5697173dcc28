package com.squareup.onboarding.intent

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/** User skipped the where question in Intent Onboarding. */
class WhereSkippedEvent : EventStreamEvent(
    EventStream.Name.ACTION, "Product Intent Payment Location Skipped"
)
