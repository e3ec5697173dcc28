/*
 * Waits until a view has a usable measured size, then reports it once through OnMeasuredCallback.
 */
package com.squareup.util

import android.view.View
import android.view.ViewTreeObserver

internal class LayoutListener(
  private val view: View,
  private val callback: OnMeasuredCallback,
  private val heightOnly: Boolean
) : ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
  override fun onViewAttachedToWindow(v: View) {}
  /**
   * If the view detaches before a layout arrives, both listeners are removed and the callback is
   * never invoked.
   */
  override fun onViewDetachedFromWindow(v: View) {
    view.removeOnAttachStateChangeListener(this)
    val observer = view.viewTreeObserver
    if (observer.isAlive) {
      observer.removeGlobalOnLayoutListener(this)
    }
  }

  /**
   * Both listeners are removed first, so this registration fires at most once. An unusable size is
   * handed back to waitForMeasure.
   */
  override fun onGlobalLayout() {
    view.removeOnAttachStateChangeListener(this)
    val observer = view.viewTreeObserver
    if (!observer.isAlive) return
    observer.removeGlobalOnLayoutListener(this)
    val width = view.measuredWidth
    val height = view.measuredHeight
    // With heightOnly, a zero width is accepted. For example, width 0 and height 40 reports only
    // when heightOnly is true.
    if (height > 0 && (heightOnly || width > 0)) {
      // We have a valid size!  Notify and we're done.
      callback.onMeasured(view, width, height)
    } else {
      // Maybe the measurement wasn't ready; try again on the next layout.
      view.waitForMeasure(callback, heightOnly)
    }
  }
}
