/*
 * Chooses a Typeface from a FontFamily by turning Typeface style flags into a weight (normal or
 * bold) and a Style (normal or italic). The Context constructor reads the family and both weights
 * from a style resource through Params, then hands them to the primary constructor. transform
 * copies a Spannable and swaps each StyleSpan for a span that applies the chosen Typeface.
 */
package com.squareup.noho

import com.squareup.util.styleAsTheme
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan

import com.squareup.sdk.reader.api.R

/**
 * Contains a [FontFamily] and weights for both normal and bold fonts.
 */
class FontSelection(
  private val fontFamily: FontFamily,
  private val normalWeight: Int,
  private val boldWeight: Int
) {
  /**
   * Params reads all three values in one pass, because a secondary constructor must call this(...)
   * before it can run code of its own.
   */
  constructor(context: Context, fontSelectionId: Int) : this(Params(context, fontSelectionId))

  private constructor(all: Params) : this(all.fontFamily, all.normalWeight, all.boldWeight)

  private class Params(context: Context, fontSelectionId: Int) {
    lateinit var fontFamily: FontFamily
    // Both weights stay 0 when the style resource omits the attribute.
    var normalWeight = 0
    var boldWeight = 0

    init {
      val theme = context.styleAsTheme(fontSelectionId)
      val array = theme.obtainStyledAttributes(R.styleable.FontSelection)
      try {
        val fontFamilyId = array.getResourceId(R.styleable.FontSelection_android_fontFamily, 0)
        fontFamily = FontFamily(context, fontFamilyId)
        normalWeight = array.getInt(R.styleable.FontSelection_sqNormalWeight, 0)
        boldWeight = array.getInt(R.styleable.FontSelection_sqBoldWeight, 0)
      } finally {
        // Recycling in finally returns the TypedArray even when FontFamily parsing throws.
        array.recycle()
      }
    }
  }

  /**
   * Example: Typeface.BOLD_ITALIC (3) has both bits set, so it selects boldWeight with
   * Style.ITALIC; 0 selects normalWeight with Style.NORMAL.
   */
  fun getFont(context: Context, style: Int): Typeface {
    val isItalic = (style and Typeface.ITALIC) != 0
    val isBold = (style and Typeface.BOLD) != 0

    val weight = if (isBold) boldWeight else normalWeight
    val fontStyle = if (isItalic) Style.ITALIC else Style.NORMAL
    return fontFamily.getFont(context, weight, fontStyle)
  }

  /**
   * Creates, and returns a spannable, ensuring that any styles applied keeps the customised font.
   */
  fun transform(context: Context, source: Spannable): Spannable {
    // The copy keeps the source's text and spans, so the source itself is left unchanged.
    val spannable = SpannableStringBuilder(source)

    // replace every StyleSpan in the copy.
    for (span in source.getSpans(0, source.length, StyleSpan::class.java)) {
      // Offsets read from the source also hold in the copy, since both have identical text.
      val spanStart = source.getSpanStart(span)
      val spanEnd = source.getSpanEnd(span)
      spannable.removeSpan(span)

      // with a span over the same range that sets the matching Typeface
      val font = getFont(context, span.style)
      // Flags 0 add no extra behavior to the replacement span.
      spannable.setSpan(ConcreteFontSpan(font), spanStart, spanEnd, 0)
    }
    return spannable
  }

  /**
   * Setting the typeface for measuring as well as drawing keeps the laid-out width consistent with
   * what is painted.
   */
  private class ConcreteFontSpan(val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateMeasureState(paint: TextPaint) {
      updateDrawState(paint)
    }

    override fun updateDrawState(paint: TextPaint) {
      paint.typeface = typeface
    }
  }
}
