/*
 * Runs the given callback from DebouncedOnClickListener's doClick; the clicked view is not passed
 * on.
 */
package com.squareup.noho

import android.view.View
import com.squareup.debounce.DebouncedOnClickListener

private class ActionLinkClickListener(
  private val onClick: () -> Unit
) : DebouncedOnClickListener() {
  override fun doClick(view: View) {
    onClick()
  }
}
