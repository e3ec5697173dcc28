/*
 * Draws a fixed label at the start of a NohoEditRow while pushing the row's own text to the end.
 * attach stores the row, sets END alignment and registers a watcher, so it must run before measure
 * or onDraw, which read the lateinit row. Each text change invalidates the drawing info, so
 * measure runs again and recomputes the possibly truncated label into displayText, which onDraw
 * then paints.
 */
package com.squareup.noho

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.Editable
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher

import com.squareup.noho.NohoEditRow.DrawingInfo
import com.squareup.noho.NohoEditRow.PluginSize
import com.squareup.noho.NohoEditRow.Side
import com.squareup.sdk.reader.api.R

/**
 * A noho edit row plugin which draws a label at the START of the row, ellipsized
 * so that it leaves room for the END-aligned text.
 */
class FlexibleLabelPlugin(
  context: Context,
  val text: String,
  appearanceId: Int,
  private val maxWidthPercentage: Float
) : NohoEditRow.Plugin {
  private lateinit var editText: NohoEditRow
  private val paint = context.createTextPaintFromTextAppearance(appearanceId)
  private val marginWithText =
      context.resources.getDimensionPixelOffset(R.dimen.noho_edit_label_margin_with_text)
  private val watcher = object : TextWatcher {
    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      // Invalidating on every edit makes the next layout call measure again, so the label shrinks
      // or grows against the new text width.
      editText.invalidateDrawingInfo()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
  }

  /**
   * Holds the label as last truncated by measure; it stays empty until the first measure, so an
   * earlier onDraw paints nothing.
   */
  private var displayText = ""

  override fun detach(editText: NohoEditRow) {
    editText.removeTextChangedListener(watcher)
    super.detach(editText)
  }

  override fun attach(editText: NohoEditRow) {
    this.editText = editText
    editText.alignment = Side.END
    editText.addTextChangedListener(watcher)
  }

  override fun measure(editRect: Rect): PluginSize {
    // Width left for label plus text, excluding the row's original paddings and the gap between
    // label and text.
    val maxViewWidth = editRect.width() -
        editText.originalPaddingLeft -
        editText.originalPaddingRight -
        marginWithText
    val maxLabelWidth = (maxViewWidth * maxWidthPercentage).toInt()
    // An empty or null text reserves the hint's width instead, so the label also leaves room for
    // the hint.
    val hintText = if (editText.text?.isEmpty() != false) {
      editText.hint?.toString()
    } else {
      editText.text.toString()
    }
    // Example: maxViewWidth 300 at 0.5 gives maxLabelWidth 150; with text 200 wide the label gets
    // min(150, 100) = 100.
    val measureWidth = Math.min(maxLabelWidth, maxViewWidth - editText.paint.textWidth(hintText ?: ""))
    displayText = if (paint.textWidth(text) <= measureWidth) {
      text
    } else {
      TextUtils.ellipsize(text, paint, measureWidth.toFloat(), TextUtils.TruncateAt.END).toString()
    }
    // Reports zero width and reserves only the margin, so the row's layout keeps the label out of
    // the text area only through its END alignment and that margin.
    return PluginSize(Side.START, width = 0, marginOnSide = marginWithText)
  }

  override fun onDraw(
    canvas: Canvas,
    drawingInfo: DrawingInfo
  ) {
    // The label is drawn from the plugin rect's left edge at its vertical center.
    canvas.drawTextCenteredAt(displayText,
        drawingInfo.pluginRect.left.toFloat(),
        drawingInfo.pluginRect.exactCenterY(), paint)
  }

  override val isClickable: Boolean get() = false
}
