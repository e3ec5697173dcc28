package com.squareup.util

import android.content.ContentValues
import android.database.Cursor

/** How a value of type [T] is read from a cursor column and written into content values. */
interface AccessorStrategy<T> {
  fun getValueFromCursor(
    cursor: Cursor,
    index: Int
  ): T

  fun putValueInValues(
    values: ContentValues,
    key: String,
    value: T
  )
}
