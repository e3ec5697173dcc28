package com.squareup.configure.item

import android.content.Context
import android.view.Gravity
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

/**
 * A row of the detail screen that can be checked: a name with a radio button (one of a group) or
 * a check box, and a value at its end, such as a price. Checking it, by touch or in code, tells
 * its listener. A touch checks a radio button and toggles a check box.
 */
class ConfigureItemCheckableRow(
  context: Context,
  singleChoice: Boolean
) : LinearLayout(context), Checkable {
  private val button: CompoundButton = if (singleChoice) RadioButton(context) else CheckBox(context)
  private val value = TextView(context)

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    addView(value)
    // The whole row takes the touch: a radio button is checked, a check box toggled.
    button.isClickable = false
    button.isFocusable = false
    setOnClickListener { if (singleChoice) isChecked = true else toggle() }
  }

  fun setName(name: CharSequence) {
    button.text = name
  }

  fun setValue(text: CharSequence?) {
    value.text = text
  }

  fun setOnCheckedChangeListener(listener: (row: ConfigureItemCheckableRow, checked: Boolean) -> Unit) {
    button.setOnCheckedChangeListener { _, checked -> listener(this, checked) }
  }

  override fun isChecked(): Boolean = button.isChecked

  override fun setChecked(checked: Boolean) {
    button.isChecked = checked
  }

  override fun toggle() {
    button.toggle()
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    button.isEnabled = enabled
  }
}
