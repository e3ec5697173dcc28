/*
 * Extends TextAppearanceSpan so the drawn color comes from an optional ColorStateList, matched
 * against the paint's drawable state. Below Android O, it also reads the appearance's
 * android:fontFamily through getFont and sets that typeface while measuring. The typeface is
 * resolved once, at construction.
 */
package com.squareup.marketfont

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.text.style.TextAppearanceSpan
import androidx.annotation.StyleRes
import com.squareup.sdk.reader.api.R

/**
 * An extended [TextAppearanceSpan] that allows changing text color with a [ColorStateList].
 */
class TextAppearanceSpanCompat(
  context: Context,
  @StyleRes appearanceId: Int,
  private val colorList: ColorStateList? = null
) : TextAppearanceSpan(context, appearanceId) {

  /**
   * Null on O and later, so updateMeasureState leaves the paint's typeface as the super class set
   * it.
   */
  private val typeface: Typeface? =
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) getTypeface(context, appearanceId) else null

  private fun getTypeface(
    context: Context,
    @StyleRes appearanceId: Int
  ): Typeface? {
    val array = context.obtainStyledAttributes(appearanceId, R.styleable.TextAppearanceSpanCompat)
    // The array is recycled in finally so it is released even if the lookup throws; 0 means the
    // appearance sets no font family.
    val fontFamilyId = try {
      array.getResourceId(R.styleable.TextAppearanceSpanCompat_android_fontFamily, 0)
    } finally {
      array.recycle()
    }
    return if (fontFamilyId != 0) getFont(context, fontFamilyId) else null
  }

  override fun updateDrawState(ds: TextPaint) {
    super.updateDrawState(ds)

    if (colorList != null) {
      // Falls back to the list's default color when no entry matches the paint's drawable state.
      ds.color =
          colorList.getColorForState(ds.drawableState, colorList.defaultColor)
    }
  }

  override fun updateMeasureState(paint: TextPaint) {
    super.updateMeasureState(paint)

    if (typeface != null) {
      paint.typeface = typeface
    }

    MarketUtils.configureOptimalPaintFlags(paint)
  }
}
