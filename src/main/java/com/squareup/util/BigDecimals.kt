@file:JvmName("BigDecimals")

package com.squareup.util

import java.math.BigDecimal
import java.math.MathContext

/**
 * DECIMAL128 precision, that is 34 digits.
 */
@JvmField val DEFAULT_ROUNDING_SCALE = MathContext.DECIMAL128.precision

@JvmField val TWO = BigDecimal(2)
@JvmField val THREE = BigDecimal(3)
@JvmField val FOUR = BigDecimal(4)
@JvmField val FIVE = BigDecimal(5)

val BigDecimal.isZero: Boolean
  get() = this equalsIgnoringScale BigDecimal.ZERO

/**
 * Drops trailing zeros after the decimal point, and the point itself if nothing follows it.
 */
fun BigDecimal.normalizeScale(): BigDecimal {
  // toPlainString avoids exponent notation, which would hide the trailing zeros to be trimmed.
  val asString = toPlainString()
  if (asString.contains('.')) {
    // Trims zeros only when a point exists, so "100" keeps its zeros; "2.50" becomes "2.5", "3.00"
    // becomes "3".
    return BigDecimal(asString.trimEnd('0').trimEnd('.'))
  }
  return BigDecimal(asString)
}

/**
 * Adds a given [Int] to this [BigDecimal].
 */
infix fun BigDecimal.add(value: Int): BigDecimal = add(BigDecimal(value))

/**
 * Multiplies a given [Int] to this [BigDecimal].
 */
infix fun BigDecimal.multiply(value: Int): BigDecimal = multiply(BigDecimal(value))

/**
 * Multiplies a given [Long] to this [BigDecimal].
 */
infix fun BigDecimal.multiply(value: Long): BigDecimal = multiply(BigDecimal(value))

/**
 * Returns true if this [BigDecimal] is less than [other]. Unlike [BigDecimal.equals], this method
 * compares the two objects as numbers (so 5 is equal to 5.0).
 */
infix fun BigDecimal.lessThan(other: BigDecimal): Boolean = compareTo(other) < 0

/**
 * Compares by value, so 5 and 5.0 count as equal.
 */
infix fun BigDecimal.lessThanOrEqualTo(other: BigDecimal): Boolean = compareTo(other) <= 0

/**
 * Returns `true` if this [BigDecimal] is less than or equal to [value].
 */
infix fun BigDecimal.lessThanOrEqualTo(value: Long): Boolean = compareTo(BigDecimal.valueOf(value)) <= 0

/**
 * Returns `true` if this [BigDecimal] is greater than [other].
 */
infix fun BigDecimal.greaterThan(other: BigDecimal): Boolean = compareTo(other) > 0

/**
 * Returns `true` if this [BigDecimal] is greater than [value].
 */
infix fun BigDecimal.greaterThan(value: Long): Boolean = compareTo(BigDecimal.valueOf(value)) > 0

/**
 * Returns `true` if this [BigDecimal] is greater than or equal to the [other].
 */
infix fun BigDecimal.greaterThanOrEqualTo(other: BigDecimal): Boolean = compareTo(other) >= 0

/**
 * Returns `true` if this [BigDecimal] is greater than or equal to the [value].
 */
infix fun BigDecimal.greaterThanOrEqualTo(value: Long): Boolean = compareTo(BigDecimal.valueOf(value)) >= 0

/**
 * Compares a [BigDecimal] to another value ignoring [BigDecimal.scale].
 *
 * For example, the following evaluates to true:
 *
 * ```
 * BigDecimal("1.0") equalsIgnoringScale BigDecimal("1.00")
 * ```
 */
infix fun BigDecimal.equalsIgnoringScale(other: Any): Boolean =
  other is BigDecimal && compareTo(other) == 0

/**
 * The BigDecimal class's implementation of equality requires both instances
 * to have the same scale. However, often we don't care about the scale for equality purposes;
 * for example, 2.1 should be equal to 2.10.
 */
fun BigDecimal.hashCodeIgnoringScale(): Int {
  // Normalizing first keeps this consistent with equalsIgnoringScale: 2.1 and 2.10 both hash as
  // 2.1.
  return normalizeScale().hashCode()
}

/**
 * Returns an [Int] representation of a [BigDecimal]; if the value is not an
 * integer, a 1 will be returned instead.
 */
fun BigDecimal.asIntOr1(): Int = if (isIntegral()) intValueExact() else 1

/**
 * Returns whether this decimal represents an integer.
 */
fun BigDecimal.isIntegral(): Boolean = correctedStripTrailingZeros().scale() <= 0

/**
 * Like [BigDecimal.stripTrailingZeros], but always returns [BigDecimal.ZERO] for a zero value.
 */
fun BigDecimal.correctedStripTrailingZeros(): BigDecimal = when {
  // stripTrailingZeros on a zero with nonzero scale may not return scale 0, so zero is
  // special-cased.
  BigDecimal.ZERO.compareTo(this) == 0 -> BigDecimal.ZERO
  else -> stripTrailingZeros()
}

/**
 * Returns the decimal part of this [BigDecimal] as a [String]. If no decimal exists,
 * an empty [String] will be returned.
 *
 * For example, a [BigDecimal] with [BigDecimal.unscaledValue] of `456725` and [BigDecimal.scale]
 * of `3` is `456.725`. Calling [decimalPart] on it will return `"725"`.
 *
 * Negative numbers will return the decimals without the negative sign. For example,
 * `-456.725` will also return `"725"`.
 *
 * See [substringAfter].
 */
fun BigDecimal.decimalPart(): String = toPlainString().run {
  when {
    // Sign is dropped because the substring starts after the point; -1.50 gives "50", keeping
    // scale zeros.
    contains('.') -> substringAfter('.')
    else -> ""
  }
}

// Null-safe helpers: null counts as zero when adding and as the lowest value when comparing.
fun BigDecimal?.add(other: BigDecimal?): BigDecimal =
  (this ?: BigDecimal.ZERO) + (other ?: BigDecimal.ZERO)

/**
 * Null sorts before any value; two nulls compare equal.
 */
infix fun BigDecimal?.compareTo(other: BigDecimal?): Int =
  when {
    this == null && other == null -> 0
    this == null -> -1
    other == null -> 1
    else -> this.compareTo(other)
  }
