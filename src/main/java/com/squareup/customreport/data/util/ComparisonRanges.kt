/*
 * Maps a date to the matching date in the period picked for comparison.
 */
package com.squareup.customreport.data.util

import com.squareup.customreport.data.ComparisonRange
import com.squareup.utilities.threeten.oneMonthAgo
import com.squareup.utilities.threeten.oneWeekAgo
import com.squareup.utilities.threeten.oneYearAgo
import com.squareup.utilities.threeten.yesterday
import org.threeten.bp.LocalDate

internal fun ComparisonRange.date(localDate: LocalDate): LocalDate {
  return when (this) {
    // With no comparison selected, the date comes back unchanged.
    ComparisonRange.NoComparison -> localDate
    ComparisonRange.Yesterday -> localDate.yesterday()
    ComparisonRange.SameDayPreviousWeek,
    ComparisonRange.PreviousWeek -> localDate.oneWeekAgo()
    ComparisonRange.PreviousMonth -> localDate.oneMonthAgo()
    // The three-month range steps back three calendar months, unlike the single-month helper
    // above.
    ComparisonRange.PreviousThreeMonths -> localDate.minusMonths(3)
    // 52 weeks is 364 days, so the result falls on the same weekday, while the year-based ranges
    // below shift the calendar date instead.
    ComparisonRange.SameWeekPreviousYear -> localDate.minusWeeks(52)
    ComparisonRange.SameDayPreviousYear,
    ComparisonRange.SameMonthPreviousYear,
    ComparisonRange.SameThreeMonthsPreviousYear,
    ComparisonRange.PreviousYear -> localDate.oneYearAgo()
  }
}
