/*
 * Derives the current instant, local time, local date and zoned date-time from the single Clock an
 * implementer supplies, and each default method calls clock() again on every use.
 */
package com.squareup.time

import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime

interface CurrentTime {
  fun clock(): Clock
  fun instant(): Instant = clock().instant()
  fun localTime(): LocalTime = LocalTime.now(clock())
  fun localDate(): LocalDate = LocalDate.now(clock())
  fun zonedDateTime(): ZonedDateTime = ZonedDateTime.now(clock())
}
