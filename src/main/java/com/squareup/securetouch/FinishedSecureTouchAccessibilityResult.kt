/*
 * Reports a completed, failed or cancelled accessibility outcome; each subtype carries
 * enableTalkBack, so callers can read it without matching on the subtype.
 */
package com.squareup.securetouch

sealed class FinishedSecureTouchAccessibilityResult : SecureTouchResult() {
  abstract val enableTalkBack: Boolean
  class CompletedAccessibility(override val enableTalkBack: Boolean): FinishedSecureTouchAccessibilityResult()
  class FailedAccessibility(override val enableTalkBack: Boolean): FinishedSecureTouchAccessibilityResult()
  class CancelledAccessibility(override val enableTalkBack: Boolean): FinishedSecureTouchAccessibilityResult()
}
