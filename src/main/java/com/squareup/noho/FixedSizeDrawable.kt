package com.squareup.noho

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.squareup.sdk.reader.api.R
import org.xmlpull.v1.XmlPullParser

/**
 * A drawable wrapper that ensures the inner drawable is centered within the available
 * bounds using the intrinsic dimensions of the inner drawable.
 */
internal class FixedSizeDrawable : DrawableWrapper {

  /**
   * Create an instance without a delegate; one is set by [inflate].
   */
  constructor() : super()

  /**
   * Create an instance bound to particular delegate drawable.
   */
  constructor(delegate: Drawable) : this() {
    this.delegate = delegate
  }

  override fun inflate(
    resources: Resources,
    parser: XmlPullParser,
    attrs: AttributeSet,
    maybeTheme: Resources.Theme?
  ) {
    // Use the passed in theme or a new one if none is provided.
    val theme = maybeTheme ?: resources.newTheme()

    // The styled attributes must be recycled, even when inflating the delegate throws.
    val attributes = theme.obtainStyledAttributes(attrs, R.styleable.NohoFixedSizeDrawable, 0, 0)
    try {
      // Inflate the delegate with the Noho inflater so custom drawable tags are supported.
      val drawableId = attributes.getResourceId(R.styleable.NohoFixedSizeDrawable_android_drawable, 0)
      delegate = resources.getCustomDrawable(attributes.javaClass.classLoader!!, drawableId, theme)
    } finally {
      attributes.recycle()
    }
  }

  override fun setBounds(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
  ) {
    super.setBounds(left, top, right, bottom)
    // Centres the delegate at its intrinsic size, e.g. width 100 with intrinsic 40 gives left +
    // 30. When the delegate is larger, the offset is negative and it spills past the bounds.
    val centeredLeft = bounds.left + (bounds.width() - delegate.intrinsicWidth) / 2
    val centeredTop = bounds.top + (bounds.height() - delegate.intrinsicHeight) / 2
    delegate.setBounds(
        centeredLeft,
        centeredTop,
        centeredLeft + delegate.intrinsicWidth,
        centeredTop + delegate.intrinsicHeight
    )
  }
}
