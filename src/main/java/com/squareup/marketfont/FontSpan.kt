/*
 * Sets one font resource's typeface on the paint both when text is measured and when it is drawn,
 * loading the typeface on first use and reusing it afterwards.
 */
package com.squareup.marketfont

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan
import androidx.core.content.res.ResourcesCompat

/**
 * Span that applies a font resource, loaded lazily through the application context.
 */
class FontSpan(
  context: Context,
  private val fontId: Int
) : TypefaceSpan("sans-serif") {
  private val appContext = context.applicationContext
  /**
   * Throws if getFont returns null; the font is loaded through the application context held above.
   */
  private val font: Typeface by lazy {
    ResourcesCompat.getFont(
        appContext,
        fontId
    )!!
  }

  override fun updateMeasureState(paint: TextPaint) {
    applyFont(paint)
  }

  override fun updateDrawState(ds: TextPaint) {
    applyFont(ds)
  }

  private fun applyFont(paint: Paint) {
    paint.typeface = font
    MarketUtils.configureOptimalPaintFlags(paint)
  }
}
