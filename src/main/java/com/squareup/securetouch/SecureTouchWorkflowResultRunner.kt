/*
 * Routes each result from the secure touch workflow to its side effect. Finishing results are
 * logged and handed to the relay. Keypad activation and unexpected touch or release points go to
 * the card reader feature, and key presses are logged. The accessibility upgrade results switch
 * the mode, set TalkBack or restart secure touch on the reader.
 */
package com.squareup.securetouch

import com.squareup.accessibility.AccessibilitySettings
import javax.inject.Inject

class SecureTouchWorkflowResultRunner @Inject constructor(
  private val cardreader: SecureTouchFeature,
  private val secureTouchWorkflowResultRelay: SecureTouchWorkflowResultRelay,
  private val accessibilitySettings: AccessibilitySettings,
  private val currentSecureTouchMode: CurrentSecureTouchMode,
  analyticsFactory: SecureTouchAnalyticsLogger.Factory,
) {
  /**
   * One logger is created per runner, so every result handled by this instance shares it.
   */
  private val analytics: SecureTouchAnalyticsLogger = analyticsFactory.create()

  fun onResult(result: SecureTouchResult) {
    when (result) {
      // Done with flow, cleanup
      is FinishedSecureTouchResult -> {
        analytics.logFinish()
        secureTouchWorkflowResultRelay.finishWithResult(result)
      }
      is FinishedSecureTouchAccessibilityResult -> {
        analytics.logAccessibilityFinish()
        onEnableTalkBack(result.enableTalkBack)
        secureTouchWorkflowResultRelay.finishWithResult(result)
      }

      // Bookkeeping
      is MadeKeypadActive -> onMadeKeypadActive(result.keypadActive)

      is MotionTouchEventDevOnly -> onTouchEvent(result.atSecureTouchPoint)
      is MotionReleaseEventDevOnly -> onReleaseEvent(result.atSecureTouchPoint)
      is LogKeyPress -> onLogKeyPress(result.keyPressEvent)

      // Upgrade experience for accessibility features
      is CancelEnableAccessibleKeypadDialog -> onCancelEnableAccessibleKeypadDialog()
      is EnableSecureTouchAccessibilityMode -> onEnableSecureTouchAccessibilityMode()
      is EnableTalkBack -> onEnableTalkBack(true)

      else -> {
        // Any result type not listed above throws IllegalStateException, so a new result subtype
        // needs its own branch here.
        error("Unhandled result: $result")
      }
    }
  }

  private fun onMadeKeypadActive(keypadActive: SecureTouchKeypadActive) {
    cardreader.onSecureTouchApplicationEvent(keypadActive)
  }

  private fun onTouchEvent(secureTouchPoint: SecureTouchPoint) {
    cardreader.onUnexpectedTouchEvent(secureTouchPoint)
  }

  private fun onReleaseEvent(point: SecureTouchPoint) {
    cardreader.onUnexpectedReleaseEvent(point)
  }

  private fun onLogKeyPress(keyPressEvent: SecureTouchKeyPressEvent) {
    analytics.logKeyPressEvent(keyPressEvent)
  }

  private fun onCancelEnableAccessibleKeypadDialog() {
    // Cancelling the dialog restarts secure touch in whatever mode is already current.
    cardreader.onSecureTouchApplicationEvent(InitiateSecureTouch)
  }

  private fun onEnableSecureTouchAccessibilityMode() {
    analytics.logAccessibilityStart()
    // The shared mode is set first, and the launcher reads this same field when it builds the
    // workflow input.
    currentSecureTouchMode.secureTouchMode = SecureTouchMode.AccessibilityMode
    cardreader.onSecureTouchApplicationEvent(InitiateSecureTouch)
  }

  private fun onEnableTalkBack(enabled: Boolean) {
    accessibilitySettings.setTalkBackEnabled(enabled)
  }
}
