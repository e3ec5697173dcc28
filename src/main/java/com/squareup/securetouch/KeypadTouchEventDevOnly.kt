/*
 * Secure touch event that carries a single touch Point.
 */
package com.squareup.securetouch

import android.graphics.Point

data class KeypadTouchEventDevOnly(
  val point: Point
) : SecureTouchEvent()
