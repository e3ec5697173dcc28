/*
 * Renders a Duration as English text such as "1 day, 2 hours, 5 mins", showing whole days, then
 * hours, then minutes, each subtracted before the next unit is read. Nonzero units are joined by
 * commas, and seconds and smaller are dropped. Res is only used for the localized no-duration
 * text.
 */
package com.squareup.text

import com.squareup.sdk.reader.api.R
import com.squareup.util.Res
import javax.inject.Inject
import org.threeten.bp.Duration

class DurationFormatter @Inject constructor(
  private val res: Res
) {

  @JvmOverloads fun format(
    duration: Duration,
    showNoDurationIfZero: Boolean = false
  ): String {
    val formattedDuration = StringBuilder()
    // The check uses toMinutes, so anything under one minute also counts as zero here.
    if (duration.toMinutes() == 0L && showNoDurationIfZero) {
      return res.getString(R.string.no_duration)
    }
    var remainingDuration = duration
    val days = remainingDuration.toDays()
    if (days > 0) {
      formattedDuration.append(days)
      formattedDuration.append(" ")
      formattedDuration.append(if (days > 1) "days" else "day")
      remainingDuration = remainingDuration.minusDays(days)
    }

    val hours = remainingDuration.toHours()
    if (days > 0 && hours > 0) {
      formattedDuration.append(", ")
    }
    if (hours > 0) {
      formattedDuration.append(hours)
      formattedDuration.append(" ")
      formattedDuration.append(if (hours > 1) "hours" else "hour")
      remainingDuration = remainingDuration.minusHours(hours)
    }

    val minutes = remainingDuration.toMinutes()
    if ((days > 0 || hours > 0) && minutes > 0) {
      formattedDuration.append(", ")
    }
    // The isEmpty check makes a duration with no whole days, hours or minutes print as "0 mins"
    // instead of an empty string.
    if (minutes > 0 || formattedDuration.isEmpty()) {
      formattedDuration.append(minutes)
      formattedDuration.append(" ")
      formattedDuration.append(if (minutes == 1L) "min" else "mins")
    }
    return formattedDuration.toString()
  }
}
