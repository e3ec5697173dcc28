/*
 * Draws a suffix string at the end side of a NohoEditRow. It uses the text appearance when the
 * field has content and the hint appearance when the field is empty. attach must run first,
 * because it sets the lateinit editText and registers a watcher that invalidates the row's drawing
 * info before each text change. measure ellipsizes the suffix to fit the width left beside the
 * typed text or hint and reports that width. onDraw then right-aligns the stored text inside the
 * total rect.
 */
package com.squareup.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils

import com.squareup.noho.NohoEditRow
import com.squareup.noho.createTextPaintFromTextAppearance
import com.squareup.noho.drawTextCenteredAt
import com.squareup.text.EmptyTextWatcher

import kotlin.math.max

class SuffixPlugin @JvmOverloads constructor(
  context: Context,
  var text: String = "",
  val textAppearanceId: Int,
  val hintTextAppearanceId: Int
) : NohoEditRow.Plugin {

  private lateinit var editText: NohoEditRow
  private var displayTextWidth: Float = 0f
  private val paint: TextPaint
    get() = if (editText.text.isNullOrEmpty()) hintTextPaint else textPaint
  private var textPaint: TextPaint =
      context.createTextPaintFromTextAppearance(textAppearanceId)
  private var hintTextPaint: TextPaint =
      context.createTextPaintFromTextAppearance(hintTextAppearanceId)
  private var displayText: String = text
  private val watcher = object : EmptyTextWatcher() {
    override fun beforeTextChanged(
      s: CharSequence?,
      start: Int,
      count: Int,
      after: Int
    ) {
      editText.invalidateDrawingInfo()
    }
  }

  fun getCurrentSuffixTextAppearanceId(): Int =
    if (paint == textPaint) textAppearanceId else hintTextAppearanceId

  override fun attach(editText: NohoEditRow) {
    this.editText = editText
    editText.addTextChangedListener(watcher)
  }

  override fun measure(editRect: Rect): NohoEditRow.PluginSize {
    val editWidth = editRect.width() - editText.originalPaddingLeft - editText.originalPaddingRight
    val editText = this@SuffixPlugin.editText.text
    // The row's own paint measures the content, or the hint when the field is empty. For example,
    // 300 px of row minus 200 px of content leaves 100 px, so a 120 px suffix is cut with an
    // ellipsis.
    val hint = if (editText.isNullOrEmpty()) this@SuffixPlugin.editText.hint else editText
    val hintWidth = editWidth - this@SuffixPlugin.editText.paint.measureText(hint?.toString() ?: "")

    displayText =
      if (paint.measureText(text) <= hintWidth) text
      else TextUtils.ellipsize(text, paint, hintWidth, TextUtils.TruncateAt.END).toString()

    // Reserving the wider of the two paints' widths lets the reserved space hold the suffix in
    // either appearance.
    displayTextWidth = max(hintTextPaint.measureText(displayText), textPaint.measureText(displayText))

    return NohoEditRow.PluginSize(NohoEditRow.Side.END, displayTextWidth.toInt(), 0)
  }

  override fun onDraw(
    canvas: Canvas,
    drawingInfo: NohoEditRow.DrawingInfo
  ) {
    val x = drawingInfo.totalRect.right - displayTextWidth
    canvas.drawTextCenteredAt(displayText, x, drawingInfo.pluginRect.exactCenterY(), paint)
  }

  override val isClickable = false
}
