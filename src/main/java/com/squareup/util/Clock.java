package com.squareup.util;

import android.location.Location;

import java.util.Calendar;
import java.util.TimeZone;

/** Tells the time. */
public interface Clock {
  /**
   * Spelling of the name is part of the interface; implementers must match it.
   */
  Calendar getGregorianCalenderInstance();

  /**
   * Elapsed time in milliseconds since the clock has booted up.
   * If you are comparing time to another event, please use getElapsedRealtime() instead.
   */
  long getUptimeMillis();

  /**
   * Unlike uptime, this keeps counting during deep sleep.
   */
  long getElapsedRealtime();

  long getElapsedRealtimeNanos();

  /** Current time in milliseconds since Jan 1 1970. */
  long getCurrentTimeMillis();

  TimeZone getTimeZone();

  boolean withinPast(Location location, long minutes);
}
