/*
 * End-side icon plugin on a NohoEditRow that switches its text between masked and plain on each
 * click.
 */
package com.squareup.noho

import android.content.Context
import android.text.method.PasswordTransformationMethod
import com.squareup.phrase.Phrase
import com.squareup.sdk.reader.api.R

/**
 * Enables users to toggle whether [NohoEditRow] text is displayed as text or as password.
 */
internal class ViewPasswordPlugin(context: Context) : IconPlugin(
    side = NohoEditRow.Side.END,
    drawable = passwordIcon(context),
    marginBefore = context.resources.getDimensionPixelOffset(R.dimen.noho_edit_default_margin)) {
  /**
   * Set in attach, so a click before attach throws.
   */
  private lateinit var editText: NohoEditRow
  private val description = Phrase.from(context, R.string.noho_editrow_plugin_view_password)

  override fun attach(editText: NohoEditRow) {
    super.attach(editText)
    this.editText = editText
  }

  override fun onClick(): Boolean {
    // The choice rests on the current method's type: a PasswordTransformationMethod becomes null,
    // which shows plain text, and anything else, null included, becomes masked.
    editText.transformationMethod = if (editText.transformationMethod is PasswordTransformationMethod) {
      null // Show as text.
    } else {
      PasswordTransformationMethod()
    }
    return true
  }

  override fun description(editDescription: CharSequence): String {
    // Fills the pattern's edit key with the row's own description.
    return description.put("edit", editDescription).format().toString()
  }

  override val isClickable: Boolean
    get() = true
}
