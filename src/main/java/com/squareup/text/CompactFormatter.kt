package com.squareup.text

import com.squareup.util.greaterThanOrEqualTo
import com.squareup.util.greaterThan
import com.squareup.sdk.reader.api.R
import com.squareup.text.CompactFormatter.FormatterScale.FormatterScaleMyriad
import com.squareup.text.CompactFormatter.FormatterScale.FormatterScaleThousands
import com.squareup.util.Res
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Formats numbers in a compact way based on the number grouping (thousands or myriads) configured
 * for the current locale.
 *
 * Subclasses provide the conversion of a value of type [T] into a [BigDecimal] through
 * [asBigDecimal]. The truncated value and its [FormatterScale] are obtained with
 * [truncatedValueAndScale], and the formatted truncated number is then combined with the magnitude
 * phrase of that scale by [abbreviate].
 */
abstract class CompactFormatter<T>(private val res: Res) : Formatter<T> {
  companion object {
    // Numbers from this value and above are formatted in compact form; smaller ones such as
    // ‘1,234’ are left uncompressed.
    val UNTRUNCATED_MAXIMUM_VALUE_EXCLUSIVE = BigDecimal(10_000L)

    /**
     * Myriad grouping begins compressing exactly where the untruncated range ends, and the larger
     * thousands scales must lie above that bound, or the scale chain would have gaps.
     */
    init {
      check(FormatterScaleMyriad.MYRIAD.magnitude == UNTRUNCATED_MAXIMUM_VALUE_EXCLUSIVE)
      check(FormatterScaleThousands.MILLION.magnitude.greaterThan(UNTRUNCATED_MAXIMUM_VALUE_EXCLUSIVE))
      check(FormatterScaleThousands.BILLION.magnitude.greaterThan(UNTRUNCATED_MAXIMUM_VALUE_EXCLUSIVE))
    }
  }

  /**
   * The [BigDecimal] representation of a value, used by [formatterScale] and
   * [truncatedValueAndScale].
   */
  protected abstract val T.asBigDecimal: BigDecimal

  /**
   * These formatters are used to determine the scale of the number being formatted.
   */
  sealed class FormatterScale(open val magnitude: BigDecimal) {
    val formatPhraseId: Int
      get() =
        when (this) {
          // Values below the first scale use a phrase that leaves the number as formatted.
          ONE -> R.string.compact_number_unformatted
          FormatterScaleThousands.THOUSAND -> R.string.compact_number_format_thousand
          FormatterScaleThousands.MILLION -> R.string.compact_number_format_million
          FormatterScaleThousands.BILLION -> R.string.compact_number_format_billion
          FormatterScaleMyriad.MYRIAD -> R.string.compact_number_format_myriad
          FormatterScaleMyriad.MYLLION -> R.string.compact_number_format_myllion
          FormatterScaleMyriad.MYRIAD_MYLLION -> R.string.compact_number_format_myriad_myllion
        }

    object ONE : FormatterScale(BigDecimal.ONE)

    sealed class FormatterScaleThousands(override val magnitude: BigDecimal) : FormatterScale(magnitude) {
      object THOUSAND : FormatterScaleThousands(1_000.toBigDecimal())
      object MILLION : FormatterScaleThousands(1_000_000.toBigDecimal())
      object BILLION : FormatterScaleThousands(1_000_000_000.toBigDecimal())
    }

    sealed class FormatterScaleMyriad(override val magnitude: BigDecimal) : FormatterScale(magnitude) {
      object MYRIAD : FormatterScaleMyriad(10_000.toBigDecimal())
      object MYLLION : FormatterScaleMyriad(100_000_000.toBigDecimal())
      object MYRIAD_MYLLION : FormatterScaleMyriad(1_000_000_000_000.toBigDecimal())
    }
  }

  /**
   * Abbreviates the passed [formattedString] for the given [scale] with the appropriate
   * abbreviation
   * phrase.
   */
  protected fun abbreviate(formattedString: String, scale: FormatterScale): CharSequence =
    res.phrase(scale.formatPhraseId)
        .put("number", formattedString)
        .format()

  /**
   * Checks if [value] might be truncated. You may then use [truncatedValueAndScale] to fetch the
   * representation for formatting.
   */
  protected fun needsTruncation(value: T): Boolean = formatterScale(value) != FormatterScale.ONE

  /**
   * Defines and finds the [FormatterScale] for the current [value]. The scale used for formatting
   * is specific to the locale in use.
   */
  protected open fun formatterScale(value: T): FormatterScale {
    // Only the magnitude picks the scale, so -25,000 and 25,000 share a scale, while the value
    // being divided keeps its sign.
    val bigValue = value.asBigDecimal.abs()
    return when (groupingSize) {
      GroupingSize.MYRIADS -> when {
        // Largest scale first: each test is a lower bound, so checking a smaller magnitude first
        // would claim every larger number.
        bigValue.greaterThanOrEqualTo(FormatterScaleMyriad.MYRIAD_MYLLION.magnitude)
        -> FormatterScaleMyriad.MYRIAD_MYLLION
        bigValue.greaterThanOrEqualTo(FormatterScaleMyriad.MYLLION.magnitude)
        -> FormatterScaleMyriad.MYLLION
        bigValue.greaterThanOrEqualTo(FormatterScaleMyriad.MYRIAD.magnitude)
        -> FormatterScaleMyriad.MYRIAD
        else -> FormatterScale.ONE
      }
      GroupingSize.THOUSANDS -> when {
        bigValue.greaterThanOrEqualTo(FormatterScaleThousands.BILLION.magnitude)
        -> FormatterScaleThousands.BILLION
        bigValue.greaterThanOrEqualTo(FormatterScaleThousands.MILLION.magnitude)
        -> FormatterScaleThousands.MILLION
        // The thousands scale starts at 10,000 rather than 1,000, so 9,999 stays unabbreviated
        // while 12,345 becomes 12 with the thousand phrase.
        bigValue.greaterThanOrEqualTo(UNTRUNCATED_MAXIMUM_VALUE_EXCLUSIVE)
        -> FormatterScaleThousands.THOUSAND
        else -> FormatterScale.ONE
      }
    }
  }

  /**
   * Returns a truncated value ready to be formatted by the underlying formatter, along with the
   * appropriate [FormatterScale] — in a [Pair].
   */
  protected fun T.truncatedValueAndScale(
    numberOfDecimalPlacesWhenTruncated: Int
  ): Pair<BigDecimal, FormatterScale> {
    val bigValue = asBigDecimal
    val formatterScale = formatterScale(this)
    return when (formatterScale) {
      // Unscaled values are returned without rounding; the decimal count applies only to scaled
      // values.
      FormatterScale.ONE -> bigValue to FormatterScale.ONE
      else -> (
        bigValue.divide(
            formatterScale.magnitude, numberOfDecimalPlacesWhenTruncated, RoundingMode.DOWN)
      ) to
          formatterScale
    }
  }

  private val groupingSize: GroupingSize
    get() {
      // The integer resource is read on every call, so the grouping follows the resource
      // configuration active at that moment.
      val groupingSeparator = res.getInteger(R.integer.power_of_ten_for_compact_numbers)
      return when (groupingSeparator) {
        3 -> GroupingSize.THOUSANDS
        4 -> GroupingSize.MYRIADS
        else -> error("Only supports a grouping size of 3 or 4, was $groupingSeparator")
      }
    }

  private sealed class GroupingSize {
    object THOUSANDS : GroupingSize()
    object MYRIADS : GroupingSize()
  }
}
