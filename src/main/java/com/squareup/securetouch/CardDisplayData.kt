package com.squareup.securetouch

/**
 * Model container to pass dialog data for content descriptions of the entered card number.
 * The [brandName] is used for describing the brand of the card.
 * [unmaskedDigits] are the digits of the card number that are shown unmasked.
 */
data class CardDisplayData(
  val brandName: String,
  val unmaskedDigits: String
)
