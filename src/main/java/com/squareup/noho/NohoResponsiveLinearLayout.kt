/*
 * Delegates each measure pass to a ResponsiveViewController before the normal linear-layout
 * measurement. The init block reads sqIsResponsive, defaulting to false, using the layout's style
 * attribute and its default style. It then builds the controller with that flag and this view.
 */
package com.squareup.noho

import android.content.Context
import android.util.AttributeSet
import com.squareup.sdk.reader.api.R
import com.squareup.widgets.ResponsiveViewController

/**
 * A linear layout whose measuring is driven by a [ResponsiveViewController], enabled through
 * the `sqIsResponsive` attribute.
 */
open class NohoResponsiveLinearLayout(
  context: Context,
  attributeSet: AttributeSet
) : NohoLinearLayout(context, attributeSet, R.attr.nohoResponsiveLinearLayoutStyle) {

  private val controller: ResponsiveViewController

  init {
    val typedArray = context.obtainStyledAttributes(attributeSet,
      R.styleable.NohoResponseLinearLayout,
      R.attr.nohoResponsiveLinearLayoutStyle,
      R.style.Widget_Noho_ResponsiveLinearLayout
    )
    val isResponsive: Boolean
    // The val is definitely assigned after the try. If getBoolean throws, finally still recycles
    // and the exception propagates.
    try {
      isResponsive = typedArray.getBoolean(R.styleable.NohoResponseLinearLayout_sqIsResponsive, false)
    } finally {
      typedArray.recycle()
    }

    controller = ResponsiveViewController(context, isResponsive, this)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The controller receives the same specs first, and super then measures with those unchanged
    // specs.
    controller.measure(widthMeasureSpec, heightMeasureSpec)
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

}
