package com.squareup.time

import org.threeten.bp.ZoneId

/**
 * Pairs a zone with its display name ID, and equality compares both fields.
 */
internal data class TimeZoneDescriptor(
  /** The time zone being described. */
  val timeZone: ZoneId,
  /** ID of the display name for this [timeZone], or [AvailableTimeZones.UNKNOWN_NAME]. */
  val nameId: Int
)
