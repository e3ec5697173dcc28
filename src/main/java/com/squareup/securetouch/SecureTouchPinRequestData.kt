package com.squareup.securetouch

/**
 * Holds the [SecureTouchPinEntryState] used to populate the PIN pad UI.
 */
data class SecureTouchPinRequestData(
  val pinEntryState: SecureTouchPinEntryState
)
