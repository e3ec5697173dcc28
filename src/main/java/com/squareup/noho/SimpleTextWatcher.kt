/*
 * Turns TextWatcher into a single lambda that gets the edited text after each change. The before
 * and during hooks do nothing.
 */
package com.squareup.noho

import android.text.Editable
import android.text.TextWatcher

/**
 * Uses the delegate lambda handler for [afterTextChanged].
 */
public class SimpleTextWatcher(
  public val handler: (CharSequence) -> Unit
) : TextWatcher {
  override fun beforeTextChanged(
    s: CharSequence?,
    start: Int,
    count: Int,
    after: Int
  ) {
  }

  override fun onTextChanged(
    s: CharSequence?,
    start: Int,
    before: Int,
    count: Int
  ) {
  }

  override fun afterTextChanged(s: Editable) {
    handler.invoke(s)
  }
}
