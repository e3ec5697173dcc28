/*
 * Reads and writes one value stored behind a content URI. get re-queries on subscription and after
 * each change notification for that exact URI (descendants excluded), then converts the first row
 * with the strategy. set stores the value in ContentValues under "key" and updates the URI.
 */
package com.squareup.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri

import io.reactivex.Observable

class RxContentUriSingleItemAccessor<T>(
  context: Context,
  private val contentUri: Uri,
  private val strategy: AccessorStrategy<T>
) {
  private val contentResolver = context.contentResolver

  fun get(): Observable<T> {
    return contentResolver.listenForChanges(contentUri, false)
      .toV2Observable()
      .map {
        // use closes the cursor after each read. A null cursor or a cursor with zero rows fails
        // the stream with IllegalStateException.
        requireCursor().use { cursor ->
          if (cursor.moveToNext()) {
            strategy.getValueFromCursor(cursor, 0)
          } else {
            throw IllegalStateException(errorMsg("received cursor with 0 rows"))
          }
        }
      }
  }

  fun set(value: T) {
    val contentValues = ContentValues().apply {
      strategy.putValueInValues(this, "key", value)
    }
    contentResolver.update(contentUri, contentValues)
  }

  private fun requireCursor() = contentResolver.query(contentUri) ?: throw IllegalStateException(errorMsg("received null cursor"))

  private fun errorMsg(start: String) = "$start when querying $contentUri"
}
