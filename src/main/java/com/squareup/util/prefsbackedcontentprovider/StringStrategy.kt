/*
 * Reads, writes and converts String preferences for a PrefsStrategy user; getPref falls back to
 * the default even if getString returns null, and getAsString supplies update values.
 */
package com.squareup.util.prefsbackedcontentprovider

import android.content.ContentValues
import android.content.SharedPreferences

object StringStrategy : PrefsStrategy<String> {
  override fun getPref(
    prefs: SharedPreferences,
    pref: String,
    default: String
  ): String = prefs.getString(pref, default) ?: default

  override fun putPref(
    editor: SharedPreferences.Editor,
    pref: String,
    value: String
  ): SharedPreferences.Editor = editor.putString(pref, value)

  override fun getValueFromValues(values: ContentValues, column: String): String? = values.getAsString(column)
}
