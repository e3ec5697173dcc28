package com.squareup.ui.cart

/** How a cart row's text shows: as usual, or as a warning. */
enum class Appearance {
  DEFAULT,
  WARNED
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
