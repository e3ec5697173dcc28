/*
 * Moves the cursor to the end of the amount text whenever the field gains focus; losing focus
 * changes nothing.
 */
package com.squareup.tenderpayment.separatetender

import android.view.View
import com.squareup.util.requireText
import com.squareup.widgets.SelectableEditText

internal class EditTenderRowFocusListener(private val text: SelectableEditText) : View.OnFocusChangeListener {
  override fun onFocusChange(view: View?, hasFocus: Boolean) {
    if (hasFocus) {
      val editable = text.requireText()
      if (editable.isEmpty()) {
        editable.clear()
      }
      text.setSelection(editable.length)
    }
  }
}
