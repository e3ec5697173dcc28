package com.squareup.util

import android.view.View

/** Told a view's size once the view has been measured. */
interface OnMeasuredCallback {
  fun onMeasured(
    view: View,
    width: Int,
    height: Int
  )
}
