/*
 * Text labels for select-method screen events, telling whether the card amount was below minimum,
 * above maximum or in range, and whether a non-card option was chosen.
 */
package com.squareup.tenderpayment

object SelectMethodTutorialConstants {
  const val SHOWN = "Shown SelectMethodScreen"

  const val SHOWN_BELOW_MINIMUM = "Shown SelectMethodScreen, below min card amount"
  const val SHOWN_ABOVE_MAXIMUM = "Shown SelectMethodScreen, above max card amount"

  const val ON_NONCARD_SELECTED = "SelectMethodScreen selected a non-card option"
  const val LEAVING = "Leaving SelectMethodScreen"
  const val LEAVING_IN_RANGE = "Leaving SelectMethodScreen, card amount in range"
}
