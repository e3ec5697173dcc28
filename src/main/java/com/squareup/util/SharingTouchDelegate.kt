package com.squareup.util

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

/**
 * Lets touches anywhere on [bigView] reach [smallView], which is inside it, so that a small
 * control gets a big touch area. When [bigViewHandlesToo] is true, [bigView] still gets the touch
 * after [smallView] did.
 */
class SharingTouchDelegate(
  private val bigView: View,
  private val smallView: View,
  private val bigViewHandlesToo: Boolean
) : TouchDelegate(Rect(0, 0, bigView.width, bigView.height), smallView) {
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val inBigView = event.x >= 0 && event.y >= 0 && event.x < bigView.width && event.y < bigView.height
    if (!inBigView) return false
    val forwarded = MotionEvent.obtain(event)
    forwarded.setLocation(smallView.width / 2f, smallView.height / 2f)
    val handled = smallView.dispatchTouchEvent(forwarded)
    forwarded.recycle()
    return handled && !bigViewHandlesToo
  }
}
