/*
 * Wraps an IconPlugin so that its icon's bottom sits on the edit row's text baseline, passing
 * measuring, drawing and clickability through to the wrapped plugin.
 */
package com.squareup.configure.item

import android.graphics.Canvas
import android.graphics.Rect
import com.squareup.noho.IconPlugin
import com.squareup.noho.NohoEditRow

/**
 * Draws the icon of [iconPlugin] with its bottom aligned to the text baseline
 * of the attached [NohoEditRow].
 */
internal class BaselineAlignmentPlugin(
  private val iconPlugin: IconPlugin
) : NohoEditRow.Plugin {
  private lateinit var editText: NohoEditRow

  override fun attach(editText: NohoEditRow) {
    this.editText = editText
  }

  override fun measure(editRect: Rect): NohoEditRow.PluginSize =
    iconPlugin.measure(editRect)

  override fun onDraw(
    canvas: Canvas,
    drawingInfo: NohoEditRow.DrawingInfo
  ) {
    // attach must run before onDraw because editText is lateinit. For example, baseline 40 and
    // intrinsic height 24 give a rect from 16 to 40.
    drawingInfo.pluginRect.bottom = editText.baseline
    drawingInfo.pluginRect.top =
      drawingInfo.pluginRect.bottom - iconPlugin.drawable.intrinsicHeight

    iconPlugin.onDraw(canvas, drawingInfo)
  }

  override val isClickable: Boolean = iconPlugin.isClickable
}
