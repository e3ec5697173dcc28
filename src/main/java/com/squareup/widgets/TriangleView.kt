package com.squareup.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.squareup.sdk.reader.api.R

/**
 * Renders a solid triangle pointing upward. The color
 * of the triangle can be specified using the custom attribute TriangleView_triangleColor.
 *
 * This triangle occupies the whole bounds of this view.
 */
class TriangleView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : View(context, attrs) {

  private val path: Path = Path()

  private val paint: Paint = Paint()

  var triangleColor = -0x1
    set(value) {
      field = value
      // Keeps the paint in step with the colour, since onDraw reads only the paint.
      paint.setColor(value)
    }

  init {
    context.obtainStyledAttributes(attrs, R.styleable.TriangleView).run {
      triangleColor = getColor(R.styleable.TriangleView_triangleColor, triangleColor)
      recycle()
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // The path is reset before each draw, so it holds only the triangle for the current size.
    path.run {
      reset()
      moveTo(0f, height.toFloat())
      lineTo(width.toFloat(), height.toFloat())
      lineTo(width / 2f, 0f)
      close()
    }
    canvas.drawPath(path, paint)
  }
}
