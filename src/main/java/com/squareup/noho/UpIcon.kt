/*
 * Pairs each up-button drawable with the string resource used as its content description.
 */
package com.squareup.noho

import com.squareup.sdk.reader.api.R

/**
 * Up button icons together with their content descriptions.
 */
enum class UpIcon(val iconRes: Int, val tooltipRes: Int) {
  BACK_ARROW(R.drawable.noho_actionbar_icon_back_arrow, R.string.content_description_back),
  X(R.drawable.noho_actionbar_icon_x, R.string.content_description_close),
  BURGER(R.drawable.noho_actionbar_icon_burger, R.string.content_description_drawer)
}
