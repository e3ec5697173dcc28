/*
 * Maps a Calendar property onto string_value as year-month-day text, in both directions.
 */
package com.squareup.server.onboard

import java.text.SimpleDateFormat
import java.util.Calendar

private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd")

/**
 * A null string_value reads as null, assigning null clears it, and the time of day is dropped when
 * writing.
 */
internal fun calendarPropertyEntry(key: String? = null) =
  PropertyEntryDelegate(key, {
    val timeMillis = string_value?.let { stringValue ->
      DATE_FORMAT.parse(stringValue)?.time
    }

    timeMillis?.let {
      Calendar.getInstance().apply { timeInMillis = it }
    }
  }) { value ->
    string_value = value?.let { DATE_FORMAT.format(it.time) }
  }
