package com.squareup.util

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

/**
 * Set this on a view to set the [MarginLayoutParams.topMargin]
 */
var View.marginTopRes: Int
  get() = throw IllegalStateException("Don't use this as a getter.")
  set(@DimenRes value) {
    // Layout params that are not margin params are copied into new MarginLayoutParams, so the
    // existing width and height are kept.
    val lp = layoutParams as? MarginLayoutParams ?: MarginLayoutParams(layoutParams)
    lp.topMargin = resources.getDimensionPixelSize(value)
    // The params are assigned back so the view requests a new layout.
    layoutParams = lp
  }

/**
 * Set this on a view to set the [View.getPaddingTop]
 */
var View.paddingTopRes: Int
  get() = throw IllegalStateException("Don't use this as a getter.")
  set(@DimenRes value) {
    val newPadding = resources.getDimensionPixelSize(value)
    // Only the top padding changes; the other three sides are passed back unchanged.
    setPadding(paddingLeft, newPadding, paddingRight, paddingBottom)
  }

/**
 * Set this on a view to set the [TextView.setTextColor]
 */
var TextView.textColorRes: Int
  get() = throw IllegalStateException("Don't use this as a getter.")
  set(@ColorRes value) {
    setTextColor(ContextCompat.getColor(context, value))
  }

/**
 * Set this on a view to set the [TextView.setTextSize]
 */
var TextView.textSizeRes: Int
  get() = throw IllegalStateException("Don't use this as a getter.")
  set(@DimenRes value) {
    // The size is already in pixels, so COMPLEX_UNIT_PX stops a second scaling by density.
    // Example: 16sp at density 2 becomes 32px and stays 32px.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(value).toFloat())
  }
