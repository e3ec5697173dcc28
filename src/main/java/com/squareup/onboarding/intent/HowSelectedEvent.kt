package com.squareup.onboarding.intent

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

import java.util.Locale

/** User selected how they want to accept payments in Intent Onboarding. */
class HowSelectedEvent(how: HowOptions) : EventStreamEvent(
    EventStream.Name.ACTION, "Product Intent Payment Type Selected"
) {
  /**
   * Locale.US keeps the lowercasing independent of device locale, e.g. ITEMIZED becomes
   * "itemized".
   */
  val selection: String = how.name.toLowerCase(Locale.US)
}
