/*
 * A Checkable that holds at most one checked-change callback; each new assignment replaces the old
 * one.
 */
package com.squareup.noho

import android.widget.Checkable

interface ListenableCheckable<T> : Checkable {
  var onCheckedChange: ((T, Boolean) -> Unit)?

  fun onCheckedChange(callback: (T, Boolean) -> Unit) {
    onCheckedChange = callback
  }
}
