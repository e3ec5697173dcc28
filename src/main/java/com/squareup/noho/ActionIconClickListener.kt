/*
 * Wraps a no-argument callback as a DebouncedOnClickListener; doClick runs it and ignores the
 * view.
 */
package com.squareup.noho

import android.view.View
import com.squareup.debounce.DebouncedOnClickListener

private class ActionIconClickListener(
  private val onClick: () -> Unit
) : DebouncedOnClickListener() {
  override fun doClick(view: View) {
    onClick()
  }
}
