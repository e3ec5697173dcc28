package com.squareup.noho

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextUtils.TruncateAt.END
import com.squareup.noho.NohoEditRow.DrawingInfo
import com.squareup.noho.NohoEditRow.Plugin
import com.squareup.noho.NohoEditRow.PluginSize
import com.squareup.noho.NohoEditRow.Side
import com.squareup.sdk.reader.api.R

/**
 * A plugin to show text inline with [NohoEditRow].
 * If maxWidthPercentage is 0 then the label takes the full width of its text.
 * Otherwise 0.0 to 1.0. Ellipsize the text at a percent of the available width. If the text
 * already fits in that width, then ellipsization will not be used.
 */
class LabelPlugin
constructor(
  context: Context,
  val text: String,
  appearanceId: Int,
  private val maxWidthPercentage: Float = 0.0f
) : Plugin {

  private val paint: TextPaint = context.createTextPaintFromTextAppearance(appearanceId)
  private lateinit var editText: NohoEditRow

  private var displayText = ""
  private val marginWithText = context.resources.getDimensionPixelOffset(R.dimen.noho_edit_label_margin_with_text)

  private fun fillAvailableArea(): Boolean {
    return maxWidthPercentage == 0.0f
  }

  override fun attach(editText: NohoEditRow) {
    this.editText = editText
  }

  // Must run after attach, since it reads editText's padding; calling it first throws because
  // editText is lateinit.
  override fun measure(editRect: Rect): PluginSize {
    // Space left for the label after both original paddings and the label-to-text margin, e.g. 400
    // - 16 - 16 - 8 = 360.
    val insetWidth = editRect.width() -
        editText.originalPaddingLeft -
        editText.originalPaddingRight - marginWithText

    val desiredWidth: Int
    if (fillAvailableArea()){
      displayText = text
      desiredWidth = paint.textWidth(displayText)
    } else{
      // With a percentage of 0.5 and the 360 above, the label reserves 180 pixels even when its
      // text is shorter.
      desiredWidth = (insetWidth * maxWidthPercentage).toInt()
      displayText = if (paint.textWidth(text) <= desiredWidth) {
        text
      } else {
        // Only text wider than the reserved width is cut, ending in an ellipsis.
        TextUtils.ellipsize(text, paint, desiredWidth.toFloat(), END).toString()
      }
    }

    // The label is always placed at the start side, with the original left padding as its leading
    // margin.
    return PluginSize(Side.START, desiredWidth, editText.originalPaddingLeft)
  }

  override fun onDraw(
    canvas: Canvas,
    drawingInfo: DrawingInfo
  ) {
    // Draws from the rect's left edge, vertically centred, using the text chosen by the last
    // measure.
    canvas.drawTextCenteredAt(
        displayText, drawingInfo.pluginRect.left.toFloat(), drawingInfo.pluginRect.exactCenterY(), paint
    )
  }

  override val isClickable: Boolean
    get() = false
}
