package com.squareup.securetouch

/**
 * Keypad state for the accessibility keypad: key areas plus border size and digit radius.
 */
data class SecureTouchAccessibilityKeypadActive(
  override val keyCoordinates: Map<SecureKey, SecureTouchRect>,
  override val keypadBorderSize: Int,
  override val keypadDigitRadius: Int
) :
    SecureTouchKeypadActive(keyCoordinates)
