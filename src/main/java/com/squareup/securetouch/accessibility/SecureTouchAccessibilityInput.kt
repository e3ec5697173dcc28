package com.squareup.securetouch.accessibility

import com.squareup.securetouch.SecureTouchPinEntryState

/**
 * Props of the accessible keypad's flow: the PIN attempt it asks for, and whether the tutorial
 * shows first (it does when the buyer chose the accessible keypad from the dialog).
 */
data class SecureTouchAccessibilityInput(
  val pinEntryState: SecureTouchPinEntryState,
  val showAccessibilityTutorial: Boolean
)
