package com.squareup.ui.cart

import com.squareup.glyph.GlyphTypeface.Glyph
import com.squareup.sdk.reader.api.R

/**
 * How a cart row's text shows: as usual, as a warning (a red warning glyph by the amount), or
 * struck through for a voided item.
 */
enum class Appearance(
  val strikethrough: Boolean,
  val glyph: Glyph?,
  val glyphColorStateListId: Int?
) {
  DEFAULT(false, null, null),
  WARNED(false, Glyph.WARNING_SMALL, R.color.marin_red),
  VOIDED(true, null, null)
}

/**
 * One line of a cart row's sub-label: a name and the value after it (none when null or blank),
 * cut to fit the row by CartEntryView.
 */
data class NameValuePair(
  val name: CharSequence,
  val value: CharSequence?,
  val appearance: Appearance = Appearance.DEFAULT
)
