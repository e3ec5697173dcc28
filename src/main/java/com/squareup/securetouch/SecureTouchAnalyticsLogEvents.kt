package com.squareup.securetouch

/*
 * The other rows the secure touch analytics logger writes, next to [StartFlow]: the flow's and the
 * accessible flow's start and end (reader events), and the keypad's buttons (action events).
 */

object FinishFlow : SecureTouchAnalyticsLogEvent(
    eventType = SecureTouchAnalyticsEventType.READER,
    eventValue = "Finish secure touch flow"
)

object StartAccessibilityFlow : SecureTouchAnalyticsLogEvent(
    eventType = SecureTouchAnalyticsEventType.READER,
    eventValue = "Start secure touch accessibility flow"
)

object FinishAccessibilityFlow : SecureTouchAnalyticsLogEvent(
    eventType = SecureTouchAnalyticsEventType.READER,
    eventValue = "Finish secure touch accessibility flow"
)

object CancelButton : SecureTouchAnalyticsLogEvent(
    eventType = SecureTouchAnalyticsEventType.ACTION,
    eventValue = "Cancel button"
)

object DoneButton : SecureTouchAnalyticsLogEvent(
    eventType = SecureTouchAnalyticsEventType.ACTION,
    eventValue = "Done button"
)

object BackButton : SecureTouchAnalyticsLogEvent(
    eventType = SecureTouchAnalyticsEventType.ACTION,
    eventValue = "Back button"
)

object AccessibilityButton : SecureTouchAnalyticsLogEvent(
    eventType = SecureTouchAnalyticsEventType.ACTION,
    eventValue = "Accessibility button"
)
