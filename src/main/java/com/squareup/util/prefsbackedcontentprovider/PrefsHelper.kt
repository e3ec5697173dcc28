package com.squareup.util.prefsbackedcontentprovider

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/** One preference served by a content provider: queried as a cursor, updated from content values. */
interface PrefsHelper {
  fun doQuery(): Cursor

  fun doUpdate(
    uri: Uri,
    values: ContentValues
  )

  fun hasPref(): Boolean
}
