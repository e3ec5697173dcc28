@file:JvmName("KeypadButtonKt")

package com.squareup.securetouch

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes

/**
 * Must be called before another copy of the same layout joins the parent, or findViewById may
 * return a view that was already renamed.
 */
fun <T : View> ViewGroup.inflateAndAssignId(@IdRes sourceId: Int): T {
  // Replace the layout's ID with a freshly generated, unique one.
  return findViewById<T>(sourceId)
      .apply { id = View.generateViewId() }
}

fun TextView.addText(@StringRes textId: Int): TextView {
  setText(textId)
  return this
}
