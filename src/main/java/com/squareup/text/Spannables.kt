@file:JvmName("Spannables")

package com.squareup.text

import android.text.Spannable
import android.text.SpannableString
import android.text.style.CharacterStyle

/**
 * This file contains a suite of extension functions to aid in the development of spans
 * for use with [CharSequence]s.
 *
 * The Android [android.text.style.CharacterStyle] class represents various styles which
 * can be applied to ongoing texts.  It is built for easy pairing with the
 * [android.text.Spannable] and `SpannableString` class, which allows the styling of
 * ranges of a text based on [java.lang.Object] spans, which themselves can be a part of
 * a [CharacterStyle].
 */

/**
 * Apply a specific [CharacterStyle][styleSpan] to a [Spannable]
 * starting from [startIndex] and ending at [endIndex].
 */
fun Spannable.span(
  startIndex: Int,
  endIndex: Int,
  styleSpan: CharacterStyle
) = apply {
  // endIndex is exclusive. INCLUSIVE_EXCLUSIVE means text inserted at the span's start is styled,
  // and text inserted at its end is not.
  setSpan(
      styleSpan,
      startIndex,
      endIndex,
      Spannable.SPAN_INCLUSIVE_EXCLUSIVE
  )
}

/**
 * Apply a [CharacterStyle][styleSpan] across all characters in a
 * [Spannable].
 */
fun Spannable.span(
  styleSpan: CharacterStyle
) = span(0, length, styleSpan)

/**
 * Apply a [CharacterStyle][styleSpan] across all
 * characters in a [CharSequence].
 * This will return a [Spannable] since [styleSpan] requires a [Spannable] target.
 */
fun CharSequence.span(styleSpan: CharacterStyle) = SpannableString(this).span(styleSpan)

/**
 * Apply [CharacterStyle][styleSpans] across all characters in a [CharSequence].
 */
fun CharSequence.span(
  vararg styleSpans: CharacterStyle
): Spannable = SpannableString(this).apply { styleSpans.forEach { this.span(it) } }

/**
 * Retrieve the first occurring [CharSequence] instance of [sequenceToSpan]
 * from this [Spannable], and [apply] a specific [CharacterStyle][styleSpan]
 * to the resulting range.
 *
 * @throws IllegalArgumentException if [sequenceToSpan] is not present in this [Spannable]
 */
fun Spannable.spanFirst(
  sequenceToSpan: CharSequence,
  styleSpan: CharacterStyle
) = toString().indexOf(sequenceToSpan.toString())
    .also { index ->
      require(index != -1) {
        "Cannot spanFirst. SequenceToSpan ($sequenceToSpan) is not contained within spannable" +
            " ($this)."
      }
    }
    .run {
      // The range covers exactly the matched text, e.g. "bc" in "abcd" spans 1 to 3.
      span(this, this + sequenceToSpan.length, styleSpan)
    }

/**
 * Retrieve the first occurring [CharSequence] instance of [sequenceToSpan]
 * from this [Spannable], and [apply] a specific [CharacterStyle][styleSpan]
 * to the resulting range if [sequenceToSpan] is present in this [Spannable]
 */
fun Spannable.spanFirstIfPresent(
  sequenceToSpan: CharSequence,
  styleSpan: CharacterStyle
) =
  toString().indexOf(sequenceToSpan.toString())
      .let {
        // If the sequence is absent, the Spannable is returned unchanged instead of throwing.
        if (it != -1) span(it, it + sequenceToSpan.length, styleSpan)
        else this
      }
