package com.squareup.checkout

/** A discount of a returned item, with the amount in cents it took off the item when sold. */
data class ReturnDiscount(
  val discount: Discount,
  val appliedAmount: Long
)
