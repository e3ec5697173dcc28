package com.squareup.util

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/** All rows and columns at [uri]; null when the provider gives no cursor. */
fun ContentResolver.query(uri: Uri): Cursor? = query(uri, null, null, null, null)

/** Updates every row at [uri] with [values]; the count of rows changed. */
fun ContentResolver.update(
  uri: Uri,
  values: ContentValues
): Int = update(uri, values, null, null)

/** Tells the observers of [uri] that its data changed. */
fun ContentResolver.notifyChange(uri: Uri) = notifyChange(uri, null)
