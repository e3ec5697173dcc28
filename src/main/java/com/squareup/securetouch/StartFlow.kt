package com.squareup.securetouch

/**
 * The attempt count is logged as the event's attempt number.
 */
data class StartFlow(val attempt: Int) : SecureTouchAnalyticsLogEvent(
        eventType = SecureTouchAnalyticsEventType.READER,
        eventValue = "Start secure touch flow",
        attemptNumber = attempt
)
