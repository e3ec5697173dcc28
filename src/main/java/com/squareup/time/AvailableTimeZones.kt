package com.squareup.time

import org.threeten.bp.ZoneId

internal class AvailableTimeZones(
  val allTimeZones: List<TimeZoneDescriptor>
) {
  /** Returns the index of the given zone in [allTimeZones], or -1 if not present. */
  fun getCurrentTimeZoneIndex(currentTimeZone: ZoneId): Int {
    return allTimeZones.indexOfFirst { it.timeZone == currentTimeZone }
  }

  /** Returns a [TimeZoneDescriptor] with an unknown name if [zoneId] isn't present. */
  fun descriptor(zoneId: ZoneId): TimeZoneDescriptor {
    // Falls back to UNKNOWN_NAME instead of failing, so a zone missing from the list still gets a
    // descriptor.
    return allTimeZones.firstOrNull { it.timeZone == zoneId } ?: TimeZoneDescriptor(zoneId, UNKNOWN_NAME)
  }

  companion object {
    /**
     * Sentinel for TimeZoneDescriptor.nameId when no display name is known for the zone.
     */
    const val UNKNOWN_NAME = -1
  }
}
