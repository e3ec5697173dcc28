/*
 * Holds the display data for one cart entry row: a required name and an optional quantity, amount
 * and sub label, each with its own label text, colors and flags. Sub label text is either one
 * static value or a list of name-value pairs.
 */
package com.squareup.ui.cart

import android.content.res.ColorStateList
import com.squareup.glyph.GlyphTypeface
import com.squareup.marketfont.MarketFont

/** A view model for the contents of a cart entry view. */
data class CartEntryViewModel(
  val name: Name,
  val quantity: Quantity?,
  val amount: Amount?,
  val subLabel: SubLabel?
) {
  /**
   * Always present, unlike the other three parts, which are null when the row has no such part.
   */
  data class Name(
    val label: CharSequence,
    val color: ColorStateList,
    val weight: MarketFont.Weight,
    val enabled: Boolean
  )

  data class Quantity(
    val label: CharSequence,
    val color: ColorStateList
  )

  /**
   * The glyph and its color are both nullable, so an amount can be shown with or without a glyph.
   */
  data class Amount(
    val label: CharSequence,
    val color: ColorStateList,
    val enabled: Boolean,
    val weight: MarketFont.Weight,
    val glyph: GlyphTypeface.Glyph?,
    val glyphColor: ColorStateList?
  )

  data class SubLabel(
    val value: SubLabelValue,
    val labelSize: Float,
    val enabled: Boolean
  )

  /**
   * Sealed, so a when over these values is exhaustive with just the two cases below.
   */
  sealed class SubLabelValue {
    data class Static(val value: CharSequence) : SubLabelValue()
    data class Ellipsized(val nameValuePairs: List<NameValuePair>) : SubLabelValue()
  }
}
