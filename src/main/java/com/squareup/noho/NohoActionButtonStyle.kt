/*
 * Pairs each action-button style with a text appearance, a background drawable and whether a
 * bottom edge shows. SECONDARY uses the tertiary button resources.
 */
package com.squareup.noho

import com.squareup.sdk.reader.api.R

enum class NohoActionButtonStyle(
  val textAppearance: Int,
  val background: Int,
  val showsBottomEdge: Boolean
) {
  PRIMARY(
      textAppearance = R.style.Widget_Noho_PrimaryButton,
      background = R.drawable.noho_selector_primary_button_background,
      showsBottomEdge = false
  ),
  SECONDARY(
      textAppearance = R.style.Widget_Noho_TertiaryButton,
      background = R.drawable.noho_selector_tertiary_button_background,
      showsBottomEdge = true
  )
}
