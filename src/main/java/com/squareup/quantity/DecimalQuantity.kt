/*
 * Wraps a BigDecimal with a non-negative rounding scale whose equality, ordering and hash code
 * depend only on the numeric value. Two instances such as 1.50 and 1.5 with different rounding
 * scales are therefore equal and sort together. Instances are built through the companion's `of`
 * overloads or by the Gson adapter, which reads a JSON object.
 */
package com.squareup.quantity

import com.squareup.util.Preconditions
import java.lang.reflect.Type
import java.math.BigDecimal
import kotlin.jvm.JvmStatic
import shadow.com.google.gson.JsonDeserializationContext
import shadow.com.google.gson.JsonDeserializer
import shadow.com.google.gson.JsonElement

/**
 * A quantity of an item, which can have a fractional value.
 */
@Deprecated("Use BigDecimal and utility methods from BigDecimals instead")
data class DecimalQuantity private constructor(
  val value: BigDecimal,
  val roundingScale: Int
) : Comparable<DecimalQuantity> {

  init {
    // A negative rounding scale throws here, so every instance holds a scale of zero or more.
    Preconditions.checkState(roundingScale >= 0, "Rounding scale must be non-negative.")
  }

  /**
   * Computed once at construction from the immutable value and reused by hashCode().
   */
  @Transient
  private val hashCode = hashCodeIgnoreScaleAndRoundingScale()

  private constructor(quantity: String, roundingScale: Int) : this(
      BigDecimal(quantity),
      roundingScale
  )

  private constructor(quantity: Int, roundingScale: Int) : this(BigDecimal(quantity), roundingScale)

  fun asBigDecimal(): BigDecimal = value

  override fun compareTo(other: DecimalQuantity) = value.compareTo(other.value)

  override fun equals(other: Any?): Boolean {
    return if (other === this) true else {
      other is DecimalQuantity && value.compareTo(other.value) == 0
    }
  }

  override fun hashCode(): Int {
    return hashCode
  }

  /**
   * Strips trailing fraction zeros and then a bare trailing dot, so values that compare equal hash
   * equally: "1.500" becomes "1.5" and "2.000" becomes "2". Integer strings like "100" have no dot
   * and are kept whole, so their zeros survive.
   */
  private fun hashCodeIgnoreScaleAndRoundingScale(): Int {
    return value.toPlainString().run {
      val lastNonZeroAndLeading = if (contains('.')) {
        dropLastWhile { it == '0' }
      } else {
        this
      }
      val lastNonTrailing = lastNonZeroAndLeading.dropLastWhile { it == '.' }
      lastNonTrailing
    }.hashCode()
  }

  class JsonAdapter : JsonDeserializer<DecimalQuantity> {
    override fun deserialize(
      jsonElement: JsonElement,
      type: Type,
      jsonDeserializationContext: JsonDeserializationContext
    ): DecimalQuantity {
      val jsonObject = jsonElement.asJsonObject
      val value = jsonObject["value"].asBigDecimal
      // Reads "roundingScale" and falls back to the "decimalPrecision" key only when the first key
      // is absent.
      val roundingScale = (jsonObject["roundingScale"]
          ?: jsonObject["decimalPrecision"]).asInt
      return of(value, roundingScale)
    }
  }

  override fun toString(): String {
    return "DecimalQuantity(value=${valueString()}, roundingScale=$roundingScale" + ")"
  }

  fun valueString() = value.toPlainString()

  companion object {
    @JvmStatic
    @JvmOverloads
    fun of(
      value: BigDecimal,
      roundingScale: Int = 0
    ) = DecimalQuantity(value, roundingScale)

    // The rounding scale is the parsed scale of the string, so "1.250" yields rounding scale 3.
    @JvmStatic
    fun of(value: String) = BigDecimal(value).run {
      DecimalQuantity(this, scale())
    }

    @JvmStatic
    fun of(
      value: String,
      roundingScale: Int
    ) = DecimalQuantity(value, roundingScale)

    @JvmStatic
    fun of(value: Int) = DecimalQuantity(value, 0)
  }
}
