/*
 * Helpers for drawing inside custom row views: they place a drawable at the left of a rect,
 * centered vertically; measure text; build a TextPaint from a text appearance style; and draw text
 * centered vertically on a given y. The TextPaint from the style gives the font, size and color
 * that the measuring and drawing helpers then use.
 */
package com.squareup.noho

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.annotation.StyleRes
import com.squareup.marketfont.getFont
import com.squareup.sdk.reader.api.R

internal fun Drawable.setBoundsIn(rect: Rect) {
  // Example: a rect 48 tall and a drawable 24 tall give offset 12. A drawable taller than the rect
  // gets a negative offset and spills equally above and below.
  val offset = (rect.height() - intrinsicHeight) / 2
  setBounds(rect.left + 0, rect.top + offset,
      rect.left + 0 + intrinsicWidth, rect.top + offset + intrinsicHeight)
}

internal fun TextPaint.textWidth(text: String): Int {
  val rect = Rect()
  // These are the tight bounds of the glyph ink, so the width can be narrower than the advance
  // width that measureText reports.
  getTextBounds(text, 0, text.length, rect)
  return rect.width()
}

internal fun Context.createTextPaintFromTextAppearance(
  @StyleRes appearanceId: Int
): TextPaint {
  return TextPaint().apply {
    val textAppearanceTheme = resources.newTheme()
    // Passing true makes the style's values override any the new theme already holds.
    textAppearanceTheme.applyStyle(appearanceId, true);
    val typedArray = textAppearanceTheme.obtainStyledAttributes(
        R.styleable.NohoTextAppearance
    )

    try {
      flags = Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG
      typeface = getFont(this@createTextPaintFromTextAppearance, typedArray.getResourceId(
          R.styleable.NohoTextAppearance_android_fontFamily, 0))
      textSize = typedArray.getDimension(R.styleable.NohoTextAppearance_android_textSize, 0f)
      textAlign = Paint.Align.LEFT
      style = Paint.Style.FILL
      color = typedArray.getColor(
          R.styleable.NohoTextAppearance_android_textColor, Color.BLACK
      )
    } finally {
      // The finally block releases the typed array even if the font lookup or a read throws.
      typedArray.recycle()
    }
  }
}

internal fun Canvas.drawTextCenteredAt(
  text: String,
  leftX: Float,
  centerY: Float,
  paint: TextPaint
) {
  // The ascent is negative and the descent positive. For example, ascent -20 and descent 5 sum to
  // -15, so the baseline lands 7.5 below centerY and the text's extent is centered on it.
  val textHeight = paint.descent() + paint.ascent()
  val baselineY = centerY - textHeight / 2
  drawText(text, leftX, baselineY, paint)
}
