package com.squareup.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.squareup.sdk.reader.api.R

/**
 * The edge of this view will be lined with jagged triangles that match
 * its fill color to give an irregular appearance to the graphic.
 */
class JaggedLineView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : View(context, attrs) {

  private val path: Path = Path()

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  var fillColor = -0x1
  var borderColor = -0x1
  var triangleCount = 10

  init {
    context.obtainStyledAttributes(attrs, R.styleable.JaggedLineView).run {
      fillColor = getColor(R.styleable.JaggedLineView_fillColor, fillColor)
      borderColor = getColor(R.styleable.JaggedLineView_borderColor, borderColor)
      triangleCount = getInt(R.styleable.JaggedLineView_triangleCount, triangleCount)
      recycle()
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Integer division drops the remainder, so the triangles can cover less than the full width.
    // Zero triangleCount throws, and a width below triangleCount gives step(0), which also throws.
    val segmentWidth: Int = width / triangleCount
    val w = width.toFloat() // Drawing bounds of the view
    val h = height.toFloat()

    // Start at top-left, go down, then add one triangle per segment to the right.
    path.moveTo(0f, 0f)
    path.lineTo(0f, h)

    (0..width + segmentWidth)
        .step(segmentWidth)
        .map { it.toFloat() }
        .zipWithNext()
        .forEach { (x1, x2) ->
          path.lineTo((x1 + x2) / 2f, 1f)
          path.lineTo(x2, h)
        }

    val trianglesWidth = (triangleCount * segmentWidth).toFloat()
    // Slope of the last triangle's falling edge, which can run past the right edge; e.g. w=105, 10
    // triangles of 10 gives -h/15.
    val slope = (0f - h) / (segmentWidth + w - trianglesWidth)

    // Y position where the right edge of the path starts.
    val yOffset = slope * width + (trianglesWidth * slope - h) * -1

    // Starts a separate subpath at the right edge, at the height where that falling edge crosses
    // it.
    path.moveTo(w - 1, yOffset)
    path.lineTo(w - 1, 0f)
    path.lineTo(0f, 0f)
    // WINDING makes the overlapping subpaths fill as one solid area.
    path.fillType = Path.FillType.WINDING

    // Fill the path with fill color
    paint.style = Paint.Style.FILL
    paint.color = fillColor
    canvas.drawPath(path, paint)

    // Draw a stroke with border color
    paint.color = borderColor
    paint.style = Paint.Style.STROKE
    canvas.drawPath(path, paint)

    // Cover the border along the top edge with the fill color
    paint.color = fillColor
    // Overdraws the stroke along the top so only the jagged bottom and the sides show a border.
    canvas.drawLine(1f, 0f, w - 1, 0f, paint)

    // The path is rebuilt on every draw, so it must be cleared or the segments would pile up.
    path.reset()
  }
}
