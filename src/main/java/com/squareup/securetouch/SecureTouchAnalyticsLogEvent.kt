/*
 * Base type for the log events the logger turns into analytics records; each carries a type, an
 * optional value and message, and an attempt number.
 */
package com.squareup.securetouch

sealed class SecureTouchAnalyticsLogEvent(
  val eventType: SecureTouchAnalyticsEventType,
  val eventValue: String? = null,
  val eventMessage: String? = null,
  val attemptNumber: Int = 0
)
