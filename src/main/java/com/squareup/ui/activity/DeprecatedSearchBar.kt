/*
 * Adapts the XableEditText with id search_field inside the given ViewGroup to the SearchBar
 * interface. Construction looks up the field, turns on select-all-on-focus and makes the field
 * visible. Each interface method then forwards to that same field, so listeners, text and focus
 * all live on that one view.
 */
package com.squareup.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import com.squareup.debounce.DebouncedOnEditorActionListener
import com.squareup.sdk.reader.api.R
import com.squareup.ui.XableEditText
import com.squareup.util.findById
import com.squareup.util.setVisibleOrGone

class DeprecatedSearchBar(viewGroup: ViewGroup) : SearchBar {
  /**
   * Looked up once, at construction, so the ViewGroup must already contain the search_field view
   * when this object is created.
   */
  private val searchBar: XableEditText =
    viewGroup.findById(R.id.search_field)

  init {
    // Focusing the field selects its existing text, so typing replaces the previous query instead
    // of appending to it.
    searchBar.setSelectAllOnFocus(true)
    searchBar.visibility = View.VISIBLE
  }

  override fun setOnEditorActionListener(listener: DebouncedOnEditorActionListener?) {
    searchBar.setOnEditorActionListener(listener)
  }

  override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener) {
    searchBar.onFocusChangeListener = listener
  }

  override fun setOnClickListener(listener: View.OnClickListener) {
    searchBar.setOnClickListener(listener)
  }

  override fun addTextChangedListener(listener: TextWatcher) {
    searchBar.addTextChangedListener(listener)
  }

  override fun setHint(hint: String) {
    searchBar.hint = hint
  }

  override fun getText(): Editable {
    return searchBar.text
  }

  override fun setText(text: CharSequence) {
    searchBar.setText(text)
  }

  override fun isFocused(): Boolean {
    return searchBar.isFocused
  }

  override fun requestFocus(): Boolean {
    return searchBar.requestFocus()
  }

  override fun clearFocus() {
    searchBar.clearFocus()
  }

  override fun setVisibleOrGone(visible: Boolean) {
    searchBar.setVisibleOrGone(visible)
  }
}
