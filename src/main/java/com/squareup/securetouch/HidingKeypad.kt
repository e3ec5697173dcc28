package com.squareup.securetouch

/**
 * Removing the keypad from the screen, with actions following the [result].
 */
data class HidingKeypad(
  val cardBrand: String,
  val cardUnmaskedDigits: String,
  val keypadLayout: KeypadLayout,
  val result: SecureTouchResult
) : SecureTouchState()
