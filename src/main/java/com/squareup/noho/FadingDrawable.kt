/*
 * Cross-fades from the wrapped drawable to a target drawable. Each draw paints the delegate, then
 * overlays the target, scaled to this height and centred, with its alpha rising from zero to this
 * drawable's alpha. Draw keeps invalidating until the elapsed time reaches the duration, then
 * makes the target the delegate.
 */
package com.squareup.noho

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.annotation.UiThread

/**
 * Replacement drawable that fades its content in on demand from another drawable.
 */
class FadingDrawable(delegate: Drawable) : DrawableWrapper(delegate) {

  private var next: Drawable? = null
  private var nextNeedsBounds = false
  private var startTimeMillis: Long = 0
  private var fadeDuration: Int = 0

  @UiThread
  fun fadeTo(
    next: Drawable,
    fadeDuration: Int = 200,
    replacementBounds: Rect? = null
  ) {
    if (replacementBounds == null) {
      nextNeedsBounds = true
    } else {
      nextNeedsBounds = false
      next.bounds = replacementBounds
    }
    this.next = next
    this.fadeDuration = fadeDuration
    startTimeMillis = SystemClock.uptimeMillis()
    invalidateSelf()
  }

  fun isAnimating() = next != null

  override fun draw(canvas: Canvas) {
    super.draw(canvas)
    val next = this.next ?: return
    resetNextBoundsIfNeeded()

    val now = SystemClock.uptimeMillis()
    // Example: with fadeDuration 200 and 50 ms elapsed, progress is 0.25, so at alpha 255 the
    // target is drawn at alpha 63.
    val progress = (now - startTimeMillis).toFloat() / fadeDuration

    // Example: with bounds 100 high with centre 50 and a target 50 high with centre 25, the scale
    // is 2 and the translate is 50 - 25*2 = 0.
    val scaleY = bounds.height().toFloat() / next.bounds.height()

    // Draw with the appropriate alpha.
    next.alpha = (progress.coerceAtMost(1f) * alpha).toInt()

    val saveCount = canvas.save()
    canvas.translate(
        bounds.exactCenterX() - next.bounds.exactCenterX() * scaleY,
        bounds.exactCenterY() - next.bounds.exactCenterY() * scaleY
    )
    canvas.scale(scaleY, scaleY)

    next.draw(canvas)
    canvas.restoreToCount(saveCount)

    if (progress >= 1) {
      delegate = next
      this.next = null
    } else {
      invalidateSelf()
    }
  }

  /**
   * When bounds are pending, gives the next drawable the current delegate's bounds,
   * then sets the next drawable and the current delegate again in turn.
   */
  private fun resetNextBoundsIfNeeded() {
    if (nextNeedsBounds) {
      // After the two assignments, the target has no callback, the delegate has this wrapper back
      // as its callback, and the wrapper has been invalidated twice.
      next?.let { oldDrawable ->
        val delegate = delegate
        oldDrawable.bounds = delegate.bounds
        this.delegate = oldDrawable
        this.delegate = delegate
        nextNeedsBounds = false
      }
    }
  }

  override fun onBoundsChange(bounds: Rect) {
    super.onBoundsChange(bounds)
    // Any later bounds change overrides the replacementBounds given to fadeTo, because the next
    // draw copies the delegate's bounds onto the target.
    nextNeedsBounds = true
  }

  override fun setColorFilter(cf: ColorFilter?) {
    super.setColorFilter(cf)
    next?.colorFilter = cf
  }
}
