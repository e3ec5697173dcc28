/*
 * Loads a SquareTextAppearance once at construction and applies it on top of the platform
 * TextAppearanceSpan. When drawing, it picks the color that matches the paint's drawable state;
 * when measuring, it sets the appearance's typeface and paint flags.
 */
package com.squareup.noho

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextPaint
import android.text.style.TextAppearanceSpan
import com.squareup.marketfont.MarketUtils

/**
 * A [TextAppearanceSpan] that applies the typeface and text color of a [SquareTextAppearance],
 * with [colorList] overriding the appearance's color when given.
 */
internal class TextAppearanceSpanCompat(
  val context: Context,
  appearanceId: Int,
  private val colorList: ColorStateList? = null
) : TextAppearanceSpan(context, appearanceId) {
  private val appearance = SquareTextAppearance.loadFromStyle(context, appearanceId)

  /**
   * A colorList given to the constructor wins over the appearance's color; when both are null, the
   * color set by super stays.
   */
  private val effectiveColorList: ColorStateList?
    get() = colorList ?: appearance.textColor

  override fun updateDrawState(ds: TextPaint) {
    super.updateDrawState(ds)
    val colorList = effectiveColorList
    if (colorList != null) {
      // Falls back to the list's default color when no state matches.
      ds.color = colorList.getColorForState(ds.drawableState, colorList.defaultColor)
    }
  }

  override fun updateMeasureState(paint: TextPaint) {
    super.updateMeasureState(paint)
    paint.typeface = appearance.getTypeface(context)
    MarketUtils.configureOptimalPaintFlags(paint)
  }
}
