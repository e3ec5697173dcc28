package com.squareup.util

import java.math.BigDecimal

/** A percentage such as 12.5%, kept exactly as a decimal number of percent. */
class Percentage private constructor(private val percent: BigDecimal) : Comparable<Percentage> {
  override fun compareTo(other: Percentage): Int = percent.compareTo(other.percent)

  /** Equal when the amounts are equal, whatever their scale: 5% equals 5.00%. */
  override fun equals(other: Any?): Boolean = other is Percentage && compareTo(other) == 0

  override fun hashCode(): Int = percent.stripTrailingZeros().hashCode()

  override fun toString(): String = percent.stripTrailingZeros().toPlainString()

  /** The number of percent, e.g. 12.5 for 12.5%. */
  fun doubleValue(): Double = percent.toDouble()

  /** The same as [doubleValue], as a number reads it. */
  fun toDouble(): Double = doubleValue()

  /** The rate, where 1 is 100%: 0.125 for 12.5%. */
  fun bigDecimalRate(): BigDecimal = percent.movePointLeft(2)

  /** True when more than 0%. */
  fun isPositive(): Boolean = percent.signum() > 0

  companion object {
    @JvmField val ZERO = Percentage(BigDecimal.ZERO)
    @JvmField val ONE_HUNDRED = Percentage(BigDecimal(100))

    /** Reads a number of percent such as "12.5"; throws [NumberFormatException] for other text. */
    @JvmStatic fun fromString(percent: String): Percentage = Percentage(BigDecimal(percent))

    /** A whole number of percent, e.g. 42 for 42%. */
    @JvmStatic fun fromInt(percent: Int): Percentage = Percentage(BigDecimal(percent))

    /** A number of percent, e.g. 12.5 for 12.5%. */
    @JvmStatic fun fromDouble(percent: Double): Percentage = Percentage(BigDecimal.valueOf(percent))

    /** The percentage of [percent], or null when there is none. */
    @JvmStatic fun fromNullableDouble(percent: Double?): Percentage? = percent?.let { fromDouble(it) }

    /** Basis points, hundredths of a percent: 130 is 1.30%. */
    @JvmStatic fun fromBasisPoints(basisPoints: Int): Percentage =
      Percentage(BigDecimal.valueOf(basisPoints.toLong(), 2))

    /** A rate, where 1.0 is 100%. */
    @JvmStatic fun fromRate(rate: Double): Percentage =
      Percentage(BigDecimal.valueOf(rate).movePointRight(2))
  }
}
