/*
 * An AppCompatSpinner made clickable and focusable in touch mode that lets its NohoEdgeController
 * draw on the canvas before the spinner's own content. A touch release while the spinner lacks
 * focus also calls performClick before normal touch handling runs.
 */
package com.squareup.noho

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSpinner
import com.squareup.sdk.reader.api.R

/** A themed [Spinner] that draws its edges with a [NohoEdgeController]. */
class NohoSpinner @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet,
  defStyleAttr: Int = R.attr.nohoSpinnerStyle
) : AppCompatSpinner(context, attrs, defStyleAttr) {

  private val edgeController = NohoEdgeController(this, attrs, defStyleAttr)

  init {
    isClickable = true
    isFocusableInTouchMode = true
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_UP) {
      if (!hasFocus()) {
        performClick()
      }
    }

    return super.onTouchEvent(event)
  }

  override fun onDraw(canvas: Canvas) {
    edgeController.onDraw(canvas)
    super.onDraw(canvas)
  }
}
