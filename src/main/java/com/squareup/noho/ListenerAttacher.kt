/*
 * Gives one attach/detach interface over three ways a checkable item can report changes: its own
 * callback property, a CompoundButton listener, or a click listener that reads the checked state.
 * Callers choose the subclass that matches the item's type. detach clears the same slot that
 * attach filled, so it also drops any listener other code set there.
 */
package com.squareup.noho

import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import com.squareup.debounce.DebouncedOnClickListener

/** Knows how to attach an [onCheckedChange] callback to a [T]. */
@Suppress("UNCHECKED_CAST")
internal sealed class ListenerAttacher<T> {
  abstract fun attach(
    item: T,
    onCheckedChange: (T, Boolean) -> Unit
  )

  abstract fun detach(item: T)

  internal class ListenableCheckableAttacher<T : ListenableCheckable<T>> :
    ListenerAttacher<T>() {
    override fun attach(
      item: T,
      onCheckedChange: (T, Boolean) -> Unit
    ) {
      item.onCheckedChange = onCheckedChange
    }

    override fun detach(item: T) {
      item.onCheckedChange = null
    }
  }

  internal class CompoundButtonAttacher<T : CompoundButton> :
    ListenerAttacher<T>() {
    override fun attach(
      item: T,
      onCheckedChange: (T, Boolean) -> Unit
    ) {
      // The unchecked cast holds because this listener is only registered on item, so view is
      // always item.
      item.setOnCheckedChangeListener { view, checked ->
        onCheckedChange(view as T, checked)
      }
    }

    override fun detach(item: T) {
      item.setOnCheckedChangeListener(null)
    }
  }

  internal class CheckableViewAttacher<T : View> : ListenerAttacher<T>() where T : Checkable {
    override fun attach(
      item: T,
      onCheckedChange: (T, Boolean) -> Unit
    ) {
      // Passes item.isChecked as read when the click is handled; this attacher never toggles the
      // state itself.
      item.setOnClickListener(
          object : DebouncedOnClickListener() {
            override fun doClick(view: View) {
              onCheckedChange(item, item.isChecked)
            }
          })
    }

    override fun detach(item: T) {
      item.setOnClickListener(null)
    }
  }
}
