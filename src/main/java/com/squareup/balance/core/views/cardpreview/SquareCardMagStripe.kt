package com.squareup.balance.core.views.cardpreview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The magnetic stripe across the back of the card preview; it fades with the card when disabled. */
class SquareCardMagStripe @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
  override fun setEnabled(enabled: Boolean) {
    setEnabled(enabled, false)
  }

  fun setEnabled(
    enabled: Boolean,
    animate: Boolean
  ) {
    if (enabled == isEnabled) return
    fadeCardPreview(if (enabled) ENABLED_ALPHA else DISABLED_ALPHA, animate)
    super.setEnabled(enabled)
  }
}
