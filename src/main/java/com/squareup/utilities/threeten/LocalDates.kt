/*
 * Steps a date back by one day, week, month or year.
 */
package com.squareup.utilities.threeten

import org.threeten.bp.LocalDate

fun LocalDate.yesterday(): LocalDate = minusDays(1)

fun LocalDate.oneWeekAgo(): LocalDate = minusWeeks(1)

/**
 * Clamps to the month's end, so March 31 gives February's last day.
 */
fun LocalDate.oneMonthAgo(): LocalDate = minusMonths(1)

fun LocalDate.oneYearAgo(): LocalDate = minusYears(1)
