package com.squareup.text

import com.squareup.util.copy
import com.squareup.sdk.reader.api.R
import com.squareup.util.Clock
import com.squareup.util.Res
import com.squareup.util.Times
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

/**
 * Used to get a localized, human readable date string based on a [Date], a present moment and a
 * [DateFormat].
 *
 * It uses a phrase to join a day part and a date part. The day part is "Today" or "Yesterday"
 * depending on the date, and otherwise the name of the day of the week. The date part is formatted
 * with the [LongForm] date format passed to the constructor.
 *
 * Set the date with [date], optionally call [toUpperCase], then call [format]; the formatter is
 * reset after each call to [format].
 */
class DayAndDateFormatter
@Inject constructor(
  private val clock: Clock,
  private val localeProvider: Provider<Locale>,
  private val res: Res,
  @param:LongForm private val dateFormat: DateFormat
) {
  private val dayNameFormat: DateFormat

  private var date: Date? = null
  private var inUpperCase = false


  init {
    // The day name format follows the locale as read at construction; later locale changes affect
    // only uppercasing.
    this.dayNameFormat = SimpleDateFormat("EEEE", localeProvider.get())
  }

  /**
   * @return A human readable string representation of the set date.
   */
  fun format(): String {
    // This check throws IllegalStateException when no date was set, including after a previous
    // format() has cleared it.
    checkNotNull(date) { "Date must be set with method date() before calling format()." }
    var formattedDate = res.phrase(R.string.day_and_date)
        .put("day", getDay(date!!))
        .put("date", dateFormat.format(date!!))
        .format()
        .toString()
    // The locale keeps case conversion correct for languages whose uppercasing rules differ from
    // the default.
    if (inUpperCase) formattedDate = formattedDate.toUpperCase(localeProvider.get())
    // Resetting clears the date and uppercase flag, so each format() call needs a fresh date()
    // call.
    resetFormatter()
    return formattedDate
  }

  // The date is copied so that later changes to the caller's mutable Date do not alter the output.
  fun date(date: Date) = apply { this.date = date.copy() }

  fun toUpperCase() = apply { inUpperCase = true }

  private fun getDay(date: Date) =
      Times.getRelativeDate(date, clock.currentTimeMillis)?.let {
        // Relative dates other than today and yesterday fall back to the weekday name.
        when (it) {
          Times.RelativeDate.TODAY -> res.getString(R.string.today)
          Times.RelativeDate.YESTERDAY -> res.getString(R.string.yesterday)
          else -> null
        }
      } ?: dayNameFormat.format(date)


  private fun resetFormatter() {
    date = null
    inUpperCase = false
  }

}
