package com.squareup.tenderpayment

/**
 * A customer's card on file as the select-method screen lists it: its name and last digits, whether
 * it has expired (an expired card cannot be charged), and the token that charges it.
 */
class CardOnFileSummary(
  @JvmField val cardNameAndNumber: String,
  @JvmField val isExpired: Boolean,
  @JvmField val instrumentToken: String
)
