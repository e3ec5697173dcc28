/*
 * Draws a two-circle logo whose size and geometry come only from the view's height. onDraw paints
 * the right circle, then the left circle over it, then their lens-shaped overlap in a solid color
 * by clipping to the left circle. The three paints are built lazily on first draw, so their
 * gradients use the width and height at that moment. Changing the enabled state passes an alpha of
 * 1 or 0.4 to fadeCardPreview.
 */
package com.squareup.balance.core.views.cardpreview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Path.Direction.CW
import android.util.AttributeSet
import android.view.View
import com.squareup.sdk.reader.api.R
import com.squareup.util.Gradients
import kotlin.math.roundToInt

/**
 * A view that draws our version of the MasterCard logo.
 */
class SquareMasterCardLogo @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  /**
   * Half the height, so both circles touch the top and bottom edges.
   */
  private val radius: Float
    get() = height / 2f

  private val leftCirclePaint by lazy { leftCirclePaintFactory() }
  private val rightCirclePaint by lazy { rightCirclePaintFactory() }
  private val centerIntersectPaint by lazy { centerIntersectPaintFactory() }

  override fun onMeasure(
    widthMeasureSpec: Int,
    heightMeasureSpec: Int
  ) {
    val height = MeasureSpec.getSize(heightMeasureSpec)
    // The width spec is ignored; for example, a height of 85 px gives 85 × 1.6470588 ≈ 140 px.
    val width = (height * WIDTH_SCALE).roundToInt()
    setMeasuredDimension(width, height)
  }

  override fun setEnabled(enabled: Boolean) {
    // Routes the framework call through the two-argument overload without animation.
    setEnabled(enabled, false)
  }

  fun setEnabled(
    enabled: Boolean,
    animate: Boolean
  ) {
    // Returns early when the state is unchanged, so no fade runs.
    if (enabled == isEnabled) {
      return
    }

    val alpha = if (enabled) 1f else 0.4f
    fadeCardPreview(alpha, animate)

    super.setEnabled(enabled)
  }

  /**
   * Order matters: the left circle covers the right, and the overlap is painted last over both.
   */
  override fun onDraw(canvas: Canvas) {
    drawRightCircle(canvas)
    drawLeftCircle(canvas)
    drawOverlap(canvas)
  }

  private fun drawOverlap(canvas: Canvas) {
    canvas.save()

    // Clip canvas with left circle.
    val circlePath = Path()
    // Same center and radius as drawLeftCircle, so the clip matches the visible left circle.
    circlePath.addCircle(radius, radius, radius, CW)
    canvas.clipPath(circlePath)

    // Draw right circle, propagate pixels out of left circle bounds,
    // leaving part visible which overlaps with the left circle.
    canvas.drawCircle(width - radius, radius, radius, centerIntersectPaint)
    // Removes the clip so that later drawing on this canvas is not confined to the circle.
    canvas.restore()
  }

  private fun drawLeftCircle(canvas: Canvas) {
    canvas.drawCircle(radius, radius, radius, leftCirclePaint)
  }

  private fun drawRightCircle(canvas: Canvas) {
    canvas.drawCircle(width - radius, radius, radius, rightCirclePaint)
  }

  private fun leftCirclePaintFactory(): Paint {
    return Paint()
        .apply {
          isAntiAlias = true
          // The gradient runs at 45 degrees across the whole view, with the start, center and end
          // colors at 0, 0.5 and 1.
          shader = Gradients.createLinearGradientFromAngle(45.0,
              width, height,
              intArrayOf(
                  fromResource(R.color.master_card_left_circle_start),
                  fromResource(R.color.master_card_left_circle_center),
                  fromResource(R.color.master_card_left_circle_end)),
              floatArrayOf(0f, 0.5f, 1f))
        }
  }

  private fun rightCirclePaintFactory(): Paint {
    return Paint()
        .apply {
          isAntiAlias = true
          shader = Gradients.createLinearGradientFromAngle(45.0,
              width, height,
              intArrayOf(
                  fromResource(R.color.master_card_right_circle_start),
                  fromResource(R.color.master_card_right_circle_center),
                  fromResource(R.color.master_card_right_circle_end)),
              floatArrayOf(0f, 0.5f, 1f))
        }
  }

  private fun centerIntersectPaintFactory(): Paint {
    return Paint()
        .apply {
          isAntiAlias = true
          color = fromResource(R.color.master_card_intersection)
        }
  }

  private fun fromResource(id: Int) = resources.getColor(id)

  private companion object {
    // Width / height ratio of the logo.
    const val WIDTH_SCALE = 1.6470588f
  }
}
