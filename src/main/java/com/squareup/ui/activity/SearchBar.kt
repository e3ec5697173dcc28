/*
 * Abstracts a search input field so callers can wire listeners, text, focus and visibility without
 * depending on the concrete widget.
 */
package com.squareup.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.squareup.debounce.DebouncedOnEditorActionListener

interface SearchBar {

  /**
   * Accepts null, which DeprecatedSearchBar passes straight through to its widget.
   */
  fun setOnEditorActionListener(listener: DebouncedOnEditorActionListener?)
  fun setOnFocusChangeListener(listener: View.OnFocusChangeListener)
  fun setOnClickListener(listener: View.OnClickListener)
  fun addTextChangedListener(listener: TextWatcher)

  fun setHint(hint: String)
  fun getText(): Editable
  fun setText(text: CharSequence)

  fun isFocused(): Boolean
  fun requestFocus(): Boolean
  fun clearFocus()

  fun setVisibleOrGone(visible: Boolean)
}
