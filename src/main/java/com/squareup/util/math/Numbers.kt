package com.squareup.util.math

import com.squareup.util.isZero
import com.squareup.util.Percentage
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Returns the rate of change of [newValue] from the specified [this] value.  NULL is returned
 * when the original value is ZERO.
 */
fun Number.rateOfChange(newValue: Number): Double? {
  // Parsing toString() keeps the decimal text exactly, so 0.1 is not widened to its binary double
  // value.
  val l1 = BigDecimal(toString())
  val l2 = BigDecimal(newValue.toString())
  // A zero base has no rate of change, and dividing by it would throw ArithmeticException.
  if (l1.isZero) {
    return null
  }

  val changeAmount = l2.subtract(l1)
  // Dividing by the absolute base keeps the sign of the change, so from -10 to -5 gives 0.5, a
  // rise. Four places with DOWN truncates, so 10 to 13.33333 gives 0.3333.
  return changeAmount.divide(l1.abs(), 4, RoundingMode.DOWN).toDouble()
}

/**
 * Returns the percentage change of [newValue] from the specified [this] value.  NULL is returned
 * when the original value is ZERO.
 */
fun Number.percentageChange(newValue: Number): Percentage? =
  rateOfChange(newValue)?.let { Percentage.fromRate(it) }
