package com.squareup.securetouch

/** The steps of the secure touch PIN pad. */
sealed class SecureTouchState

/** The PIN pad is asked for and its layout is awaited. */
data class AwaitingKeypad(
  val pinEntryState: SecureTouchPinEntryState,
  val useHighContrastMode: Boolean = false
) : SecureTouchState()
