package com.squareup.resources

import android.content.Context
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/** Text that is shown as it is. */
@Parcelize
data class FixedText<T : CharSequence>(val value: @RawValue T) : TextModel<T> {
  override fun evaluate(context: Context): T = value
}
