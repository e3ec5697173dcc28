package com.squareup.resources

import android.content.Context
import android.os.Parcelable

/** Text to show, kept as what it is made of (a resource, a fixed string) until shown in [Context]. */
interface TextModel<out T : CharSequence> : Parcelable {
  fun evaluate(context: Context): T
}
