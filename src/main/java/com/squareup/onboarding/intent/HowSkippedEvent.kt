package com.squareup.onboarding.intent

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/** User skipped the how question in Intent Onboarding. */
class HowSkippedEvent : EventStreamEvent(
    EventStream.Name.ACTION, "Product Intent Payment Type Skipped"
)
