/*
 * Wraps an existing NohoEditRow, found in the given view group by its search bar id, as a
 * SearchBar, forwarding listeners, text, hint, focus and visibility calls straight to that row. On
 * construction it adds a tinted magnifying-glass icon on the start side and a clear plugin set up
 * with the FOCUSED and WITH_TEXT visibility modes. The clear plugin's callback hides the soft
 * keyboard and drops focus.
 */
package com.squareup.ui.activity

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import com.squareup.debounce.DebouncedOnEditorActionListener
import com.squareup.noho.ClearPlugin
import com.squareup.noho.ClearPlugin.Visibility.FOCUSED
import com.squareup.noho.ClearPlugin.Visibility.WITH_TEXT
import com.squareup.noho.IconPlugin
import com.squareup.noho.NohoEditRow
import com.squareup.noho.NohoEditRow.Side.START
import com.squareup.noho.getCustomDrawable
import com.squareup.sdk.reader.api.R
import com.squareup.util.findById
import com.squareup.util.hideSoftKeyboard
import com.squareup.util.setVisibleOrGone

class TransactionsHistorySearchBar(viewGroup: ViewGroup) : SearchBar {
  /**
   * Looked up once at construction; every override below delegates to this row.
   */
  private val searchBar: NohoEditRow = viewGroup.findById(
      R.id.transactions_history_search_bar
  )

  init {
    searchBar.addPlugin(SearchPlugin(searchBar.context))
    // Colour for the clear plugin's icon, read from the x-icon colour resource.
    val searchIcon =
        searchBar.context.resources.getColor(R.color.transactions_history_search_bar_x_icon)
    searchBar.addPlugin(
        ClearPlugin(
            searchBar.context,
            searchIcon,
            setOf(FOCUSED, WITH_TEXT)
        ) {
          searchBar.hideSoftKeyboard()
          searchBar.clearFocus()
        })
    // Selecting all on focus lets typing replace the previous query at once.
    searchBar.setSelectAllOnFocus(true)
    searchBar.setVisibility(VISIBLE)
  }

  override fun setOnEditorActionListener(listener: DebouncedOnEditorActionListener?) {
    searchBar.setOnEditorActionListener(listener)
  }

  override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener) {
    searchBar.setOnFocusChangeListener(listener)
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

  /**
   * Throws if the row reports null text. Otherwise it returns the row's own Editable, so changes
   * to it change the row.
   */
  override fun getText(): Editable = searchBar.text!!

  override fun setText(text: CharSequence) = searchBar.setText(text)

  override fun isFocused(): Boolean = searchBar.isFocused

  override fun requestFocus(): Boolean = searchBar.requestFocus()

  override fun clearFocus() = searchBar.clearFocus()

  override fun setVisibleOrGone(visible: Boolean) {
    searchBar.setVisibleOrGone(visible)
  }

  /**
   * Places the tinted search icon on the START side, offset by the margin read from the dimension
   * resource. Each instance builds its own drawable.
   */
  private class SearchPlugin(context: Context) : IconPlugin(
      START,
      searchIcon(context),
      context.resources.getDimensionPixelOffset(
          R.dimen.transactions_history_before_search_bar_icon_margin
      )
  )

  private companion object {
    // Tinted magnifying glass shown at the start of the search row.
    fun searchIcon(context: Context): Drawable {
      val magnifyingGlass =
        context.getCustomDrawable(R.drawable.magnifying_glass)
      magnifyingGlass.setTint(
          context.resources.getColor(R.color.transactions_history_search_bar_magnifying_glass_icon)
      )
      // SRC_ATOP keeps the drawable's shape while painting its visible pixels in the tint colour.
      magnifyingGlass.setTintMode(PorterDuff.Mode.SRC_ATOP)
      return magnifyingGlass
    }
  }
}
