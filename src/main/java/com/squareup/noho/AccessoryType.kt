package com.squareup.noho

import androidx.annotation.DrawableRes
import com.squareup.sdk.reader.api.R

/**
 * Used in [NohoRow] to decide whether or not to show an icon on the right side of the row
 *indicating that the row has extra info inside.
 */
enum class AccessoryType(@DrawableRes val drawableId: Int) {
  /**
   * NONE uses 0, which is not a valid drawable resource, so no accessory icon is shown.
   */
  NONE(0),
  DISCLOSURE(R.drawable.icon_chevron_right),
  EXPAND(R.drawable.icon_chevron_down),
  COLLAPSE(R.drawable.icon_chevron_up),
  OVERFLOW(R.drawable.ui_overflow_24);
}
