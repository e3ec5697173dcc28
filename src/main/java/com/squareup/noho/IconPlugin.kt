/*
 * Draws one fixed drawable beside the text of a NohoEditRow, as a plugin that takes no clicks.
 * Both constructors end in the second one, which sets the plugin's width once, from the drawable's
 * intrinsic width. measure returns that same size on every pass, whatever the edit rect is. onDraw
 * fits the drawable into the rect the row assigns, then draws it.
 */
package com.squareup.noho

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.squareup.noho.NohoEditRow.PluginSize
import com.squareup.noho.NohoEditRow.Side
import com.squareup.util.getDrawableCompat

/**
 * A plugin to show a drawable like an icon or information indicator
 * inline with the text of a [NohoEditRow].
 */
open class IconPlugin : NohoEditRow.Plugin {
  val size: NohoEditRow.PluginSize
  val drawable: Drawable

  constructor(
    context: Context,
    side: Side,
    @DrawableRes drawableId: Int,
    @DimenRes marginBeforeId: Int
  ) : this(
      side = side,
      drawable = context.getDrawableCompat(drawableId),
      marginBefore = context.resources.getDimensionPixelOffset(marginBeforeId)
  )

  constructor(side: Side, drawable: Drawable, marginBefore: Int) {
    this.drawable = drawable
    // A drawable with no intrinsic width reports -1, and that value goes into the size unchanged.
    size = PluginSize(side, drawable.intrinsicWidth, marginBefore)
  }

  override fun measure(editRect: Rect): PluginSize {
    return size
  }

  override fun onDraw(
    canvas: Canvas,
    drawingInfo: NohoEditRow.DrawingInfo
  ) {
    drawable.setBoundsIn(drawingInfo.pluginRect)
    drawable.draw(canvas)
  }

  override fun attach(editText: NohoEditRow) = Unit

  override val isClickable: Boolean = false
}
