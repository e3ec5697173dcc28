package com.squareup.noho

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.NumberPicker
import kotlin.math.ceil

/**
 * A number picker column of the noho date and time pickers: the platform's picker, with listeners
 * that receive this class and a width that can be fixed by the widest value it will show.
 */
open class NohoNumberPicker @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : NumberPicker(context, attrs, defStyleAttr) {

  /** Formats the value shown for an index. */
  fun interface Formatter : NumberPicker.Formatter

  /** Told the old and new value whenever the picked value changes. */
  fun interface OnValueChangeListener {
    fun onValueChange(picker: NohoNumberPicker, oldVal: Int, newVal: Int)
  }

  var formatter: Formatter? = null
    set(value) {
      field = value
      setFormatter(value)
    }

  fun setOnValueChangedListener(listener: OnValueChangeListener?) {
    super.setOnValueChangedListener(
        listener?.let { NumberPicker.OnValueChangeListener { _, old, new -> it.onValueChange(this, old, new) } }
    )
  }

  /** Makes the column at least as wide as [widest] drawn in the picker's text size. */
  fun setWidestFormattedValue(widest: String) {
    val paint = Paint().apply { textSize = this@NohoNumberPicker.textSize }
    minimumWidth = ceil(paint.measureText(widest)).toInt() + paddingLeft + paddingRight
    requestLayout()
  }
}
