/*
 * Secure touch state holding the card brand, digits, keypad layout and PIN entry state.
 */
package com.squareup.securetouch

data class MadeKeypadVisible(
  val cardBrand: String,
  val cardUnmaskedDigits: String,
  val keypadLayout: KeypadLayout,
  val pinEntryState: SecureTouchPinEntryState
) : SecureTouchState()
