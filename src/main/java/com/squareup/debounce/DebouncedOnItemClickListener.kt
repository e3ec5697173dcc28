package com.squareup.debounce

import android.view.View
import android.widget.AdapterView

/** An item click listener that ignores clicks that come before the last one was handled. */
abstract class DebouncedOnItemClickListener : AdapterView.OnItemClickListener {
  final override fun onItemClick(
    parent: AdapterView<*>?,
    view: View?,
    position: Int,
    id: Long
  ) {
    if (Debouncing.attempt()) doItemClick(parent, view, position, id)
  }

  abstract fun doItemClick(
    parent: AdapterView<*>?,
    view: View?,
    position: Int,
    id: Long
  )
}
