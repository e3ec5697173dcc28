@file:JvmName("NohoLabelKt")

package com.squareup.noho

import android.content.Context
import android.util.AttributeSet
import com.squareup.sdk.reader.api.R
import com.squareup.util.getEnum

/**
 * Runs before the TextView superclass is built, so the label type chosen in the label style picks
 * the theme attribute passed to super.
 */
internal fun defStyleFromLabelType(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): Int {
  // Look for the label type in the label style first.
  val a = context.obtainStyledAttributes(attrs, R.styleable.NohoLabel, R.attr.sqLabelStyle, defStyleRes)
  val type = try {
    a.getEnum(R.styleable.NohoLabel_sqLabelType, NohoLabel.Type.values(), null)
  } finally {
    a.recycle()
  }

  // Type matched.
  type?.also { return it.styleAttr }

  // We didn't have an explicit type, return the passed in default style.
  return defStyleAttr
}
