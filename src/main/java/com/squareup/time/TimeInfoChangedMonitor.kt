package com.squareup.time

import io.reactivex.Observable
import org.threeten.bp.ZoneId

/**
 * Exposes system time settings as streams so callers can react when the zone or clock format
 * changes.
 */
interface TimeInfoChangedMonitor {
  /**
   * An observable of the system time zone ID.
   */
  val timeZoneId: Observable<ZoneId>

  /**
   * An observable of the system 24 hour setting.
   */
  val is24HourClock: Observable<Boolean>
}
