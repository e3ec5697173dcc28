/*
 * Passes drawing, state, sizing, tint and hotspot calls on to a single delegate drawable. It also
 * registers itself as the delegate's callback, so invalidate and schedule requests raised by the
 * delegate go out through this drawable's own callback. Replacing the delegate moves the callback
 * and invalidates, so only the current delegate stays attached. Reading delegate before one is set
 * throws NullPointerException.
 */
package com.squareup.noho

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.Drawable
import androidx.annotation.IntRange
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.properties.Delegates

/**
 * Provides a base class for a [Drawable] that wraps a delegate drawable.
 */
open class DrawableWrapper(
  initialDelegate: Drawable? = null
) : Drawable(), Drawable.Callback {
  // Moves the drawable callback from the old drawable to the new one.
  private var wrappedDrawable: Drawable? by Delegates.observable<Drawable?>(null) { _, old, new ->
    old?.callback = null
    // The observer runs on every assignment, even when the same drawable is assigned again; in
    // that case it clears the callback and then restores it.
    new?.callback = this@DrawableWrapper
  }

  /**
   * The getter gives a non-null view of the wrapped drawable. The setter invalidates so the new
   * delegate is drawn on the next pass.
   */
  var delegate: Drawable
    get() = wrappedDrawable!!
    set(d) {
      wrappedDrawable = d
      invalidateSelf()
    }

  init {
    // Assigning here, rather than as the initial value, runs the observer so a delegate passed to
    // the constructor gets this wrapper as its callback. A null initialDelegate leaves the wrapper
    // empty until delegate is set.
    wrappedDrawable = initialDelegate
  }

  override fun draw(canvas: Canvas) = delegate.draw(canvas)

  override fun onBoundsChange(bounds: Rect) {
    delegate.bounds = bounds
  }

  override fun setChangingConfigurations(configs: Int) {
    delegate.changingConfigurations = configs
  }

  override fun getChangingConfigurations(): Int = delegate.changingConfigurations

  override fun setDither(dither: Boolean) {
    delegate.setDither(dither)
  }

  override fun setFilterBitmap(filter: Boolean) {
    delegate.isFilterBitmap = filter
  }

  override fun setAlpha(alpha: Int) {
    delegate.alpha = alpha
  }

  override fun setColorFilter(cf: ColorFilter?) {
    delegate.colorFilter = cf
  }

  override fun isStateful(): Boolean = delegate.isStateful

  override fun setState(stateSet: IntArray): Boolean = delegate.setState(stateSet)

  override fun getState(): IntArray = delegate.state

  override fun jumpToCurrentState() {
    DrawableCompat.jumpToCurrentState(delegate)
  }

  /**
   * Returns the delegate's current drawable, not this wrapper.
   */
  override fun getCurrent(): Drawable = delegate.current

  override fun setVisible(
    visible: Boolean,
    restart: Boolean
  ): Boolean = super.setVisible(visible, restart) || delegate.setVisible(visible, restart)

  @SuppressLint("WrongConstant")
  override fun getOpacity(): Int = delegate.opacity

  override fun getTransparentRegion(): Region? = delegate.transparentRegion

  override fun getIntrinsicWidth(): Int = delegate.intrinsicWidth

  override fun getIntrinsicHeight(): Int = delegate.intrinsicHeight

  override fun getMinimumWidth(): Int = delegate.minimumWidth

  override fun getMinimumHeight(): Int = delegate.minimumHeight

  override fun getPadding(padding: Rect): Boolean = delegate.getPadding(padding)

  /**
   * The source drawable is ignored: an invalidation from any drawable whose callback is this
   * wrapper invalidates the whole wrapper.
   */
  override fun invalidateDrawable(who: Drawable) {
    invalidateSelf()
  }

  override fun scheduleDrawable(
    who: Drawable,
    what: Runnable,
    @IntRange(from = 0) `when`: Long
  ) {
    scheduleSelf(what, `when`)
  }

  override fun unscheduleDrawable(
    who: Drawable,
    what: Runnable
  ) {
    unscheduleSelf(what)
  }

  /**
   * Returning the delegate's result lets Drawable.setLevel decide whether to invalidate this
   * wrapper.
   */
  override fun onLevelChange(level: Int): Boolean = delegate.setLevel(level)

  override fun setAutoMirrored(mirrored: Boolean) {
    DrawableCompat.setAutoMirrored(delegate, mirrored)
  }

  override fun isAutoMirrored(): Boolean = DrawableCompat.isAutoMirrored(delegate)

  override fun setTint(tint: Int) {
    DrawableCompat.setTint(delegate, tint)
  }

  override fun setTintList(tint: ColorStateList?) {
    DrawableCompat.setTintList(delegate, tint)
  }

  override fun setTintMode(tintMode: PorterDuff.Mode?) {
    // A null tint mode throws NullPointerException here and never reaches DrawableCompat.
    DrawableCompat.setTintMode(delegate, tintMode!!)
  }

  override fun setHotspot(
    x: Float,
    y: Float
  ) {
    DrawableCompat.setHotspot(delegate, x, y)
  }

  override fun setHotspotBounds(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
  ) {
    DrawableCompat.setHotspotBounds(delegate, left, top, right, bottom)
  }
}
