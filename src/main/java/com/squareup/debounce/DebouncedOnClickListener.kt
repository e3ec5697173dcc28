package com.squareup.debounce

import android.view.View

/** A click listener that ignores clicks that come before the main thread has handled the last. */
abstract class DebouncedOnClickListener : View.OnClickListener {
  final override fun onClick(view: View) {
    if (Debouncing.attempt()) doClick(view)
  }

  abstract fun doClick(view: View)
}
