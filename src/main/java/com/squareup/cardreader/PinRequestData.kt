package com.squareup.cardreader

/**
 * Data for a PIN request.
 *
 * @property canSkip whether the PIN entry may be skipped
 * @property finalPinAttempt the pin about to be received is the last pin attempt
 */
data class PinRequestData(
  val cardInfo: CardInfo,
  val canSkip: Boolean = false,
  val finalPinAttempt: Boolean = false
)
