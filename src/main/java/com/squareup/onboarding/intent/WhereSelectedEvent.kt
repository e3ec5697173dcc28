package com.squareup.onboarding.intent

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

import java.util.Locale

/** User selected where they want to accept payments in Intent Onboarding. */
class WhereSelectedEvent(where: WhereOptions) : EventStreamEvent(
    EventStream.Name.ACTION, "Product Intent Payment Location Selected"
) {
  /**
   * Locale.US keeps the lowercasing independent of device locale, e.g. WEBSITE becomes "website".
   */
  val selection: String = where.name.toLowerCase(Locale.US)
}
