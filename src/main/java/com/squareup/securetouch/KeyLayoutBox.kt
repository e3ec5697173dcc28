package com.squareup.securetouch

import androidx.annotation.IdRes

/**
 * The coordinates of a layout box.
 *
 * [top], [start], [end], [bottom] are view IDs.
 */
data class KeyLayoutBox(
  @IdRes val start: Int,
  @IdRes val top: Int,
  @IdRes val end: Int,
  @IdRes val bottom: Int
)
