package com.squareup.android.util

import android.location.Location
import android.os.SystemClock
import com.squareup.util.Clock
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

/** The device's clocks: wall time, uptime and elapsed real time. */
object DefaultClock : Clock {
  override fun getGregorianCalenderInstance(): Calendar = GregorianCalendar()

  override fun getUptimeMillis(): Long = SystemClock.uptimeMillis()

  override fun getElapsedRealtime(): Long = SystemClock.elapsedRealtime()

  override fun getElapsedRealtimeNanos(): Long = SystemClock.elapsedRealtimeNanos()

  override fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

  override fun getTimeZone(): TimeZone = TimeZone.getDefault()

  /** True when [location] was fixed no more than [minutes] minutes ago. */
  override fun withinPast(location: Location, minutes: Long): Boolean =
    currentTimeMillis - location.time <= minutes * 60_000L
}
