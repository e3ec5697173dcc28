/*
 * Gives YearMonthDay ordering and day-difference operators; isAfter and isBefore go through
 * compareTo, which hands the comparison to ProtoDates.compareYmd.
 */
package com.squareup.util

import com.squareup.protos.common.time.YearMonthDay

operator fun YearMonthDay.compareTo(other: YearMonthDay) = ProtoDates.compareYmd(this, other)

fun YearMonthDay.isAfter(other: YearMonthDay) = this > other
fun YearMonthDay.isBefore(other: YearMonthDay) = this < other
/**
 * Uses equals rather than compareTo.
 */
fun YearMonthDay.isSameDayAs(other: YearMonthDay) = this == other

/**
 * The number of days between two YearMonthDays in UTC.
 */
operator fun YearMonthDay.minus(other: YearMonthDay) = ProtoDates.countDaysBetweenAsUTC(other, this)
