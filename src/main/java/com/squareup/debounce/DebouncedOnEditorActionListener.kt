package com.squareup.debounce

import android.view.KeyEvent
import android.widget.TextView

/** An editor action listener that ignores actions that come before the last one was handled. */
abstract class DebouncedOnEditorActionListener : TextView.OnEditorActionListener {
  final override fun onEditorAction(
    view: TextView,
    actionId: Int,
    keyEvent: KeyEvent?
  ): Boolean = Debouncing.attempt() && doOnEditorAction(view, actionId, keyEvent)

  abstract fun doOnEditorAction(
    view: TextView,
    actionId: Int,
    keyEvent: KeyEvent?
  ): Boolean
}
