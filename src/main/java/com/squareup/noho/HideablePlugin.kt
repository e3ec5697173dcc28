/*
 * Wraps another plugin so it can be hidden: while visible is false, measure returns
 * INVISIBLE_SIZE, drawing is skipped and clicks are consumed without reaching the delegate.
 * Changing visible invalidates the row's drawing info, so it must not change before attach has set
 * edit.
 */
package com.squareup.noho

import android.graphics.Canvas
import android.graphics.Rect

import com.squareup.noho.NohoEditRow.DrawingInfo
import com.squareup.noho.NohoEditRow.Plugin
import com.squareup.noho.NohoEditRow.PluginSize
import kotlin.properties.Delegates

open class HideablePlugin(
  val delegate: Plugin,
  startsVisible: Boolean = true
) : Plugin {
  protected lateinit var edit: NohoEditRow

  var visible by Delegates.observable(startsVisible) { _, old, new ->
    if (old != new) {
      edit.invalidateDrawingInfo()
    }
  }

  override fun attach(editText: NohoEditRow) {
    edit = editText
    delegate.attach(editText)
  }

  override fun detach(editText: NohoEditRow) {
    // The stored row is kept after detach, so toggling visible afterwards still invalidates that
    // row.
    delegate.detach(editText)
  }

  override fun measure(editRect: Rect): PluginSize = if (visible) delegate.measure(editRect) else INVISIBLE_SIZE

  override fun onDraw(
    canvas: Canvas,
    drawingInfo: DrawingInfo
  ) {
    if (visible) {
      delegate.onDraw(canvas, drawingInfo)
    }
  }

  override val isClickable: Boolean get() = delegate.isClickable

  override fun description(editDescription: CharSequence) = delegate.description(editDescription)

  /**
   * Returning true while hidden reports the click as handled, so a hidden plugin does not pass it
   * on.
   */
  override fun onClick(): Boolean = if (visible) { delegate.onClick() } else { true }
}
