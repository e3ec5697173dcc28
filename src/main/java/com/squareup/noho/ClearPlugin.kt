/*
 * A NohoEditRow plugin that shows a clear icon. Clicking the icon empties the field and then calls
 * onClear. Visibility is recomputed when the plugin attaches and when focus changes. It is also
 * recomputed on every text change, but only if WITH_TEXT is requested.
 */
package com.squareup.noho

import android.content.Context
import androidx.annotation.ColorInt
import com.squareup.phrase.Phrase
import com.squareup.sdk.reader.api.R

class ClearPlugin(
  context: Context,
  @ColorInt tintColor: Int = 0,
  val visibility: Set<Visibility> = setOf(Visibility.ALWAYS),
  val onClear: (() -> Unit)? = null
) : HideablePlugin(
    delegate = iconPluginForClear(context, tintColor)
) {

  enum class Visibility {
    ALWAYS,
    FOCUSED,
    WITH_TEXT
  }

  private val description = Phrase.from(context, R.string.noho_editrow_plugin_clear)

  override fun attach(editText: NohoEditRow) {
    super.attach(editText)

    // This relies on edit, which super.attach has just set.
    updateVisibility()

    if (Visibility.WITH_TEXT in visibility) {
      edit.addTextChangedListener(SimpleTextWatcher {
        updateVisibility()
      })
    }
  }

  private fun updateVisibility() {
    // The conditions are OR'ed. With FOCUSED and WITH_TEXT, an unfocused field holding "a" still
    // shows the icon. An empty set hides it always.
    visible = (
        visibility.contains(Visibility.ALWAYS) ||
            (visibility.contains(Visibility.FOCUSED) && edit.isFocused) ||
            (visibility.contains(Visibility.WITH_TEXT) && edit.text?.isNotEmpty() == true)
    )
  }

  override fun focusChanged() = updateVisibility()

  override fun onClick(): Boolean {
    edit.text?.clear()
    onClear?.invoke()
    return false
  }

  override fun description(editDescription: CharSequence): String {
    // The edit row's own description fills the "edit" placeholder.
    return description.put("edit", editDescription).format().toString()
  }

  override val isClickable: Boolean
    get() = true
}
