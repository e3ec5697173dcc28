package com.squareup.noho

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.annotation.FontRes
import androidx.annotation.StyleRes
import com.squareup.marketfont.getFont
import com.squareup.sdk.reader.api.R

/**
 * Combines standard Android text appearance attributes with information
 * relevant to Square's own font provider, Market Font.
 */
public data class SquareTextAppearance(
  val fontSelection: FontSelection?,
  val textStyle: Int,
  val textSize: Float,
  val textColor: ColorStateList? = null,
  val textAllCaps: Boolean = false,
  val letterSpacing: Float = 0f,
  @get:FontRes val legacyFontId: Int = 0
) {
  public companion object {
    /**
     * Constructs an instance from the [appearanceId] text appearance, for example R.style.TextAppearance_App_Style.
     * To add additional Square font selection attributes, add an <com.squareup.noho:ExtraTextAppearance> tag.
     */
    public fun loadFromStyle(
      context: Context,
      @StyleRes appearanceId: Int
    ): SquareTextAppearance = loadFromStyle(context, null, appearanceId)

    /**
     * Constructs an instance from the [appearanceId] text appearance, for example R.style.TextAppearance_App_Style.
     * To add additional Square font selection attributes, add an <com.squareup.noho:ExtraTextAppearance> tag.
     */
    public fun loadFromStyle(
      context: Context,
      attrs: AttributeSet?,
      @StyleRes appearanceId: Int
    ): SquareTextAppearance {
      // The text appearance is passed as defStyleRes, so attributes in attrs take precedence over
      // values from the style.
      val a = context.obtainStyledAttributes(
          attrs, R.styleable.ExtraTextAppearance, 0, appearanceId
      )
      try {
        val fontRes = a.getResourceId(R.styleable.ExtraTextAppearance_sqFontSelection, 0)
        // Zero means no sqFontSelection was set, which leaves fontSelection null and lets
        // getTypeface fall back to legacyFontId.
        val fontSelection = if (fontRes != 0) FontSelection(context, fontRes) else null

        val style = a.getInt(R.styleable.ExtraTextAppearance_android_textStyle, 0)
        // Pixel sizes are rounded to whole pixels before being stored as a float.
        val size = a.getDimensionPixelSize(R.styleable.ExtraTextAppearance_android_textSize, 0)
            .toFloat()

        // An explicit android:fontFamily resets the text style to normal.
        val fontName = a.getResourceId(R.styleable.ExtraTextAppearance_android_fontFamily, 0)
        // The fontFamily resource id is also kept as legacyFontId, so zero means no legacy font.
        val finalStyle = if (fontName != 0) Typeface.NORMAL else style
        return SquareTextAppearance(
            fontSelection,
            finalStyle,
            size,
            a.getColorStateList(R.styleable.ExtraTextAppearance_android_textColor),
            a.getBoolean(R.styleable.ExtraTextAppearance_android_textAllCaps, false),
            a.getFloat(R.styleable.ExtraTextAppearance_android_letterSpacing, 0f),
            fontName
        )
      } finally {
        a.recycle()
      }
    }
  }

  public fun getTypeface(context: Context): Typeface? {
    var typeface: Typeface? = null
    if (fontSelection != null) {
      // The font selection is tried first, with textStyle used to pick the variant.
      typeface = fontSelection.getFont(context, textStyle)
    }
    // Legacy font is used only when the selection is absent or produced no typeface.
    if (typeface == null && legacyFontId != 0) {
      typeface = getFont(context, legacyFontId)
    }
    return typeface
  }
}
