/*
 * Wraps a delegate drawable and reports a fixed width and height as its intrinsic size, no matter
 * how big the delegate's content is. The size can come from the constructor, from XML inflation
 * (which reads the drawable, width and height attributes), or from createFromResources, which
 * makes a square. Each draw call stretches the delegate to that fixed size before drawing it.
 */
package com.squareup.noho

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.squareup.sdk.reader.api.R
import org.xmlpull.v1.XmlPullParser

/**
 * A drawable that wraps the specified delegate but has a fixed size
 * independent of the content.
 */
public class ResizeDrawable() : DrawableWrapper() {

  /**
   * Both stay 0 until the constructor or inflate sets them, and they are returned as the intrinsic
   * size.
   */
  private var width: Int = 0
  private var height: Int = 0

  /**
   * Creates a [Drawable] that wraps the specified delegate and has a
   * fixed size that is independent of the content of the delegate.
   */
  public constructor(delegate: Drawable, width: Int, height: Int) : this() {
    // mutate() stops later state changes on the delegate from reaching other drawables loaded from
    // the same resource.
    this.delegate = delegate.mutate()
    this.width = width
    this.height = height
  }

  override fun inflate(
    resources: Resources,
    parser: XmlPullParser,
    attrs: AttributeSet,
    maybeTheme: Resources.Theme?
  ) {
    // If no theme is passed, a new empty theme from these resources is used so the attributes can
    // still be resolved.
    val theme = maybeTheme ?: resources.newTheme()
    val a = theme.obtainStyledAttributes(
        attrs, R.styleable.NohoResizeDrawable, 0, 0
    )
    try {
      val drawable = VectorDrawableCompat.create(
          resources, a.getResourceId(R.styleable.NohoResizeDrawable_android_drawable, 0),
          theme
      )
      // If VectorDrawableCompat.create returns null, this fails with a NullPointerException.
      delegate = drawable!!

      width = a.getDimensionPixelSize(R.styleable.NohoResizeDrawable_android_width, 0)
      height = a.getDimensionPixelSize(R.styleable.NohoResizeDrawable_android_height, 0)
    } finally {
      // The attributes are recycled in finally, so this happens even when inflation throws.
      a.recycle()
    }
  }

  override fun getIntrinsicWidth(): Int {
    return width
  }

  override fun getIntrinsicHeight(): Int {
    return height
  }

  override fun draw(canvas: Canvas) {
    // The bounds are reset on every draw, so the delegate always fills width by height from the
    // canvas origin; with 24 and 24 it draws in a 24x24 box at (0,0).
    delegate.setBounds(0, 0, width, height)
    delegate.draw(canvas)
  }

  public companion object {
    @JvmStatic
    public fun createFromResources(
      context: Context,
      drawableId: Int,
      dimenId: Int
    ): ResizeDrawable {
      val resources = context.resources
      // One dimension is used for both width and height, which makes the drawable square.
      val size = resources.getDimensionPixelSize(dimenId)
      val drawable = VectorDrawableCompat.create(
          resources, drawableId, context.theme
      )
      return ResizeDrawable(drawable!!, size, size)
    }
  }
}
