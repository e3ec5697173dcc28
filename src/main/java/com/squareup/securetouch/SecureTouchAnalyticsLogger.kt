/*
 * Turns secure-touch flow milestones and keypad presses into analytics events and sends them
 * through Analytics. Each public call maps its input to a SecureTouchAnalyticsLogEvent, builds a
 * record with this logger's country code, session token and version, and overlays the event's own
 * fields with copyWith. The Factory supplies a random UUID as the default session token, so every
 * event from one logger instance shares one session id.
 */
package com.squareup.securetouch

import com.squareup.analytics.Analytics
import com.squareup.settings.server.AccountStatusSettings
import java.util.UUID
import javax.inject.Inject

class SecureTouchAnalyticsLogger constructor(
  private val analytics: Analytics,
  private val countryCode: String,
  private val sessionToken: String,
  private val versionNumber: Int
) {

  companion object {
    private const val NO_STRING = "<unknown>"
  }

  /**
   * The start event's value is 1, 2 or 3 for the first try, a retry and the last try.
   */
  fun logStart(pinEntryState: SecureTouchPinEntryState) =
      logEvent(StartFlow(
          when (pinEntryState) {
            PinFirstTry -> 1
            PinRetry -> 2
            PinLastTry -> 3
          }
      ))

  fun logAccessibilityStart() = logEvent(StartAccessibilityFlow)

  fun logAccessibilityFinish() = logEvent(FinishAccessibilityFlow)

  fun logFinish() = logEvent(FinishFlow)

  fun logKeyPressEvent(keyPressEvent: SecureTouchKeyPressEvent) {
    // Clear, digit, accessibility-center and invalid-action presses map to null, so they send no
    // event.
    val logEvent = when (keyPressEvent) {
      is SecureTouchUserCancelled -> CancelButton
      SecureTouchUserDone -> DoneButton
      KeypadClearPressed -> null
      KeypadDeletePressed -> BackButton
      KeypadAccessibilityPressed -> AccessibilityButton
      KeypadDigitPressed -> null
      is AccessibilityKeypadCenter -> null
      is KeypadInvalidAction -> null
    }
    logEvent?.let { logEvent(it) }
  }

  private fun logEvent(event: SecureTouchAnalyticsLogEvent) {
    val secureTouchEvent = SecureTouchAnalyticsEvent(
        squid_secure_touch_events_event_type = event.eventType.toString(),
        squid_secure_touch_events_seller_locale = countryCode,
        squid_secure_touch_events_session_id = sessionToken,
        squid_secure_touch_events_version = versionNumber
    )
    analytics.logEvent(secureTouchEvent.copyWith(event))
  }

  class Factory @Inject constructor(
    private val analytics: Analytics,
    private val accountStatusSettings: AccountStatusSettings
  ) {
    fun create(sessionToken: String = UUID.randomUUID().toString()): SecureTouchAnalyticsLogger {
      // Falls back to the placeholder when the user settings have no locale or no country code.
      val countryCode = accountStatusSettings.userSettings.locale?.country_code ?: NO_STRING
      // The number passed here is sent as the version field of every event from this logger.
      return SecureTouchAnalyticsLogger(analytics, countryCode, sessionToken, 2)
    }
  }
}
