package com.squareup.securetouch

/** What a secure touch flow starts from: the PIN attempt asked for and the keypad mode. */
data class SecureTouchInput(
  val pinEntryState: SecureTouchPinEntryState,
  val secureTouchMode: SecureTouchMode
)
