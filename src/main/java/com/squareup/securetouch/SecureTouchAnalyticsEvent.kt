/*
 * Defines the analytics record that is sent to the event stream under a fixed catalog name. The
 * logger builds one with the session-wide fields, then copyWith overlays the per-event fields
 * taken from a SecureTouchAnalyticsLogEvent.
 */
package com.squareup.securetouch

import com.squareup.eventstream.v2.AppEvent

data class SecureTouchAnalyticsEvent(
  val squid_secure_touch_events_attempt_number: Int = 0,
  val squid_secure_touch_events_event_type: String,
  val squid_secure_touch_events_event_value: String? = null,
  val squid_secure_touch_events_message: String? = null,
  val squid_secure_touch_events_seller_locale: String,
  val squid_secure_touch_events_session_id: String,
  val squid_secure_touch_events_version: Int
) : AppEvent(CATALOG) {

  /**
   * Returns a new instance that keeps this record's locale, session id and version. The event type
   * is stored as the enum's display name from toString, for example "Reader".
   */
  fun copyWith(baseLogEvent: SecureTouchAnalyticsLogEvent): SecureTouchAnalyticsEvent {
    return this.copy(
        squid_secure_touch_events_attempt_number = baseLogEvent.attemptNumber,
        squid_secure_touch_events_event_type = baseLogEvent.eventType.toString(),
        squid_secure_touch_events_event_value = baseLogEvent.eventValue,
        squid_secure_touch_events_message = baseLogEvent.eventMessage
    )
  }

  companion object {
    private const val CATALOG = "squid_secure_touch_events"
  }
}
