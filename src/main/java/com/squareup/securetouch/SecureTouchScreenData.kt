package com.squareup.securetouch

/**
 * Data that's all the screen needs to do its job.
 */
data class SecureTouchScreenData(
  val cardBrand: String = "",
  val cardUnmaskedDigits: String = "",
  val digitsEntered: Int = 0,

  val clearEnabled: Boolean = false,
  val deleteEnabled: Boolean = false,
  val doneEnabled: Boolean = false,
  val pinEntryState: SecureTouchPinEntryState = PinFirstTry
)
