package com.squareup.marketfont

import android.content.Context
import android.graphics.Typeface

/**
 * Returns a new [FontSpan] for the MarketFont resource matching the given weight and style.
 *
 * @param context used to load the font.
 * @param weight MarketFont weight.
 * @param typefaceStyle bold, italic, etc.
 */
@JvmOverloads
fun marketSpanFor(
  context: Context,
  weight: MarketFont.Weight = MarketFont.Weight.DEFAULT,
  typefaceStyle: Int = Typeface.NORMAL
): FontSpan {
  // The weight and style are turned into a font resource id here; FontSpan loads the font only
  // when first used.
  return FontSpan(context, MarketFont.Weight.resourceIdFor(weight, typefaceStyle))
}
