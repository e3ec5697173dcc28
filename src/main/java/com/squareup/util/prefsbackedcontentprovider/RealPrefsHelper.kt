/*
 * Exposes one SharedPreferences entry as a one-row cursor and updates it from ContentValues,
 * handing typed reads, writes and conversions to a PrefsStrategy. An update writes only when the
 * key is absent or the value differs, then notifies observers of the passed uri.
 */
package com.squareup.util.prefsbackedcontentprovider

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.squareup.util.notifyChange

class RealPrefsHelper<in T : Any> internal constructor(
  context: Context,
  fileName: String,
  private val pref: String,
  private val default: T,
  private val strategy: PrefsStrategy<T>
) : PrefsHelper {
  private val prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
  private val context = context

  override fun doQuery(): Cursor {
    val cursor = MatrixCursor(arrayOf("column"))
    // When the preference is unset, get() returns the constructor default, so the row always holds
    // a value.
    cursor.newRow().add("column", strategy.getValueForCursor(get()))
    return cursor
  }

  override fun doUpdate(uri: Uri, values: ContentValues) {
    // The name of that single key is used only as the column the strategy reads from.
    check(values.keySet().size == 1) { "Pass exactly one value in values." }
    val key = values.keySet().first()
    val value = strategy.getValueFromValues(values, key)
      ?: throw IllegalStateException("A value must be supplied.")

    if (hasPref() && value == get()) {
      // Stored value is unchanged; skip the write and the change notification.
      return
    }

    put(prefs.edit(), value).apply()

    context.contentResolver.notifyChange(uri)
  }

  override fun hasPref(): Boolean = prefs.contains(pref)

  @SuppressLint("CommitPrefEdits")
  private fun put(editor: SharedPreferences.Editor, value: T): SharedPreferences.Editor {
    return strategy.putPref(editor, pref, value)
  }

  private fun get(): T = strategy.getPref(prefs, pref, default)
}
