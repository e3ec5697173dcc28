package com.squareup.noho

import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import com.squareup.sdk.reader.api.R
import com.squareup.util.findById

/**
 * Sets the label's maxLines to 1 and optionally sets its ellipsize
 *
 * @param truncateAt If null, ellipsize is left unchanged. If [TextUtils.TruncateAt.MARQUEE] or
 * another non-null argument is passed, ellipsize is called.
 */
fun NohoRow.singleLineLabel(truncateAt: TextUtils.TruncateAt? = null) {
  // The row must contain a TextView with id label.
  val label = findById<TextView>(R.id.label)
  label.maxLines = 1

  // A null argument leaves any earlier ellipsize setting in place.
  if (truncateAt != null) {
    label.ellipsize = truncateAt
  }
}

/**
 * Sets the vertical gravity without touching the horizontal gravity of this view
 */
fun TextView.setVerticalGravity(verticalGravity: Int) {
  // Vertical bits come from the argument and all other bits from the current gravity, so
  // CENTER_HORIZONTAL survives while TOP is replaced by BOTTOM.
  gravity = (verticalGravity and Gravity.VERTICAL_GRAVITY_MASK) or
      (gravity and Gravity.VERTICAL_GRAVITY_MASK.inv())
}
