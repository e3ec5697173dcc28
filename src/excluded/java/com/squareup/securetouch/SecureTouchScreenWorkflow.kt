package com.squareup.securetouch

/** @see [toScreenData] */
private const val MINIMUM_PIN_DIGITS = 4

/**
 * Synchronous mapping from [SecureTouchState] to screen data.
 */
internal fun SecureTouchState.toScreenData(): SecureTouchScreenData = when (this) {
  is MadeKeypadVisible -> SecureTouchScreenData(
      cardBrand = cardBrand,
      cardUnmaskedDigits = cardUnmaskedDigits
  )
  is UsingKeypad -> SecureTouchScreenData(
      cardBrand = cardBrand,
      cardUnmaskedDigits = cardUnmaskedDigits,
      digitsEntered = dotsShowing,
      clearEnabled = dotsShowing > 0,
      deleteEnabled = dotsShowing > 0,
      doneEnabled = dotsShowing >= MINIMUM_PIN_DIGITS,
      pinEntryState = pinEntryState
  )
  else -> SecureTouchScreenData()
}
