package com.squareup.noho

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.squareup.sdk.reader.api.R

/**
 * The type of a Noho button. [applyTo] can only be used on a [NohoButton].
 */
enum class NohoButtonType(@AttrRes val styleAttr: Int, @StyleRes val styleRes: Int) {
  PRIMARY(R.attr.nohoPrimaryButtonStyle, R.style.Widget_Noho_PrimaryButton),
  SECONDARY(R.attr.nohoSecondaryButtonStyle, R.style.Widget_Noho_SecondaryButton),
  TERTIARY(R.attr.nohoTertiaryButtonStyle, R.style.Widget_Noho_TertiaryButton),
  DESTRUCTIVE(R.attr.nohoDestructiveButtonStyle, R.style.Widget_Noho_DestructiveButton),
  LINK(R.attr.nohoLinkButtonStyle, R.style.Widget_Noho_LinkButton);

  /**
   * Equivalent to calling NohoButton.apply with this type.
   */
  fun applyTo(view: NohoButton) = view.apply(this)
}
