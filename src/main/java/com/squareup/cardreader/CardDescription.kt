/*
 * Immutable value of brand, last4 and name; equality compares all three fields.
 */
package com.squareup.cardreader

import shadow.com.squareup.Card

data class CardDescription(
  val brand: Card.Brand,
  val last4: String,
  val name: String
)
