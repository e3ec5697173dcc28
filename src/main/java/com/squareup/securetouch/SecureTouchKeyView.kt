/*
 * Displays one keypad key as a vertical, centered stack of a digit and an optional sub-label
 * inflated from a layout resource. Both texts are read once from custom XML attributes during
 * construction, and this class never updates them afterward.
 */
package com.squareup.securetouch

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.squareup.sdk.reader.api.R
import com.squareup.util.setVisibleOrGone

class SecureTouchKeyView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

  init {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER
    View.inflate(context, R.layout.secure_touch_key_view, this)

    val digitView = findViewById<TextView>(R.id.digit)
    val subTextView = findViewById<TextView>(R.id.subtext)

    // The styled attributes are recycled in finally, so they are released even if reading an
    // attribute throws.
    context.theme.obtainStyledAttributes(attrs, R.styleable.SecureTouchKeyView, 0, 0).apply {
      try {
        digitView.text = getText(R.styleable.SecureTouchKeyView_digitText)
        val subText = getText(R.styleable.SecureTouchKeyView_subText)
        subTextView.text = subText
        // Hidden when no sub text attribute was given
        subTextView.setVisibleOrGone(subText != null)
      } finally {
        recycle()
      }
    }
  }
}
