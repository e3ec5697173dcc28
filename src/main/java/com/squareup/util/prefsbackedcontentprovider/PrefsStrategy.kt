package com.squareup.util.prefsbackedcontentprovider

import android.content.ContentValues
import android.content.SharedPreferences

/** How a value of type [T] is kept in shared preferences and passed through a content provider. */
interface PrefsStrategy<T : Any> {
  fun getPref(
    prefs: SharedPreferences,
    pref: String,
    default: T
  ): T

  fun putPref(
    editor: SharedPreferences.Editor,
    pref: String,
    value: T
  ): SharedPreferences.Editor

  /** The value under [column], or null when there is none. */
  fun getValueFromValues(
    values: ContentValues,
    column: String
  ): T?

  /** The value as a cursor cell holds it; the value itself by default. */
  fun getValueForCursor(value: T): Any = value
}
