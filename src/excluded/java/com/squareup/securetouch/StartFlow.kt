package com.squareup.securetouch

/**
 * The attempt count is logged as the event's number value.
 */
data class StartFlow(val attempt: Int) : SecureTouchAnalyticsLogEvent(
        eventType = SecureTouchAnalyticsEventType.READER,
        name = "Start secure touch flow",
        numberValue = attempt
)
