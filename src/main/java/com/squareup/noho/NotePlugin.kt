package com.squareup.noho

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextUtils.TruncateAt
import androidx.annotation.StyleRes
import com.squareup.noho.NohoEditRow.DrawingInfo
import com.squareup.noho.NohoEditRow.PluginSize
import com.squareup.noho.NohoEditRow.Side.END
import com.squareup.sdk.reader.api.R
import kotlin.properties.Delegates

/** Shows a note (i.e. a hint label) at the end of the row, right after the text. */
class NotePlugin(
  context: Context,
  @StyleRes appearanceId: Int,
  /** The note to be shown at the end of the row, right after the text. */
  initialNote: String
) : NohoEditRow.Plugin {

  private val notePaddingLeft = context.resources.getDimensionPixelOffset(
      R.dimen.noho_edit_note_margin_before)

  private val paint: TextPaint = context.createTextPaintFromTextAppearance(appearanceId)

  /** The note to be shown at the end of the row, right after the text. */
  var note: String by Delegates.observable(initialNote) { _, _, _ -> editText?.invalidate() }

  /** The row to which this plugin is attached. */
  internal var editText: NohoEditRow? = null

  override val isClickable get() = false

  override fun attach(editText: NohoEditRow) {
    this.editText = editText
  }

  /**
   * Zero size: the note is drawn inside the text area after the typed text instead of taking room
   * of its own.
   */
  override fun measure(editRect: Rect) = PluginSize(END, 0, 0)

  override fun onDraw(canvas: Canvas, drawingInfo: DrawingInfo) {
    editText?.run {
      // Measured with the note paint, not the row's own paint, so the position assumes both fonts
      // match.
      val editTextWidth = paint.textWidth("$text")
      val xPos = drawingInfo.textRect.left + editTextWidth + notePaddingLeft
      // Space left between the note start and the text rect's right edge; may be zero or negative
      // when the text fills the row.
      val maxTextWidth = drawingInfo.textRect.right - xPos
      // Ellipsized only when it overflows; e.g. 120px of note in 80px ends with "…".
      val maxText = if (this@NotePlugin.paint.textWidth(note) > maxTextWidth) {
        TextUtils.ellipsize(note, this@NotePlugin.paint, maxTextWidth.toFloat(), TruncateAt.END).toString()
      } else {
        note
      }
      canvas.drawTextCenteredAt(maxText, xPos.toFloat(), drawingInfo.textRect.exactCenterY(), this@NotePlugin.paint)
    }
  }
}
