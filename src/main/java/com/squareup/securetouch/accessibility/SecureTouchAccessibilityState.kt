package com.squareup.securetouch.accessibility

import com.squareup.securetouch.SecureTouchPinEntryState

/**
 * Where the accessible PIN flow stands: checking whether to show the tutorial, showing it, or
 * taking the PIN (with the TalkBack setting to restore when it ends). Each keeps the PIN attempt.
 */
sealed class SecureTouchAccessibilityState {
  abstract val pinEntryState: SecureTouchPinEntryState

  data class InitiateAccessibility(
    override val pinEntryState: SecureTouchPinEntryState,
    val showAccessibilityTutorial: Boolean
  ) : SecureTouchAccessibilityState()

  data class DisplayAccessibilityTutorial(
    override val pinEntryState: SecureTouchPinEntryState
  ) : SecureTouchAccessibilityState()

  data class DisplayAccessibilityPinEntry(
    override val pinEntryState: SecureTouchPinEntryState,
    val setTalkBackEnabledOnFinish: Boolean
  ) : SecureTouchAccessibilityState()
}
