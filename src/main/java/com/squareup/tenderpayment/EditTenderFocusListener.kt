package com.squareup.tenderpayment

import android.view.View
import android.view.View.OnFocusChangeListener
import com.squareup.util.requireText
import com.squareup.widgets.SelectableEditText

/**
 * Clears the edit text when it gains focus and places the cursor at the end.
 */
internal class EditTenderFocusListener(
  private val text: SelectableEditText
) : OnFocusChangeListener {

  override fun onFocusChange(
    view: View,
    hasFocus: Boolean
  ) {
    // Losing focus leaves the entered text untouched; only gaining focus clears it.
    if (hasFocus) {
      val charSequenceBuilder = text.requireText()
      charSequenceBuilder.clear()
      // After clearing, the length is zero, so the cursor lands at the start, which is also the
      // end.
      text.setSelection(charSequenceBuilder.length)
    }
  }
}
