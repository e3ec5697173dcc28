package com.squareup.swiperefresh

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * [SwipeRefreshLayout] that ignores a [NullPointerException] thrown while it is detached
 * from its window.
 */
class SwipeToRefreshLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {
  /**
   * Only NullPointerException is swallowed; any other exception from the superclass detach still
   * propagates, and nothing is retried or logged.
   */
  override fun onDetachedFromWindow() {
    try {
      super.onDetachedFromWindow()
    } catch (ignored: NullPointerException) {
      // Deliberately ignored.
    }
  }
}
