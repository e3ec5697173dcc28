@file:JvmName("TextViewMaxLength")

package com.squareup.util

import android.text.InputFilter
import android.widget.TextView

/** Limits the text to [maxLength] characters, in place of any length limit it had. */
fun TextView.setMaxLength(maxLength: Int) {
  filters = filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() +
      InputFilter.LengthFilter(maxLength)
}
