package com.squareup.checkout

/** A tax of a returned item, with the amount in cents it came to on the item when sold. */
data class ReturnTax(
  val tax: Tax,
  val appliedAmount: Long
)
