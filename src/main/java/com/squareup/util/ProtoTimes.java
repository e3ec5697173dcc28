package com.squareup.util;

import com.squareup.protos.common.time.DateTime;
import com.squareup.utilities.threeten.compat.LocalDatesKt;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;

public class ProtoTimes {
  /**
   * Shared by every calendar built here so that DateTime instants with no offset are read in UTC.
   */
  private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

  public static Date asDate(DateTime dateTime, Locale locale) {
    return asCalendar(dateTime, locale).getTime();
  }

  public static DateTime asDateTime(Date date) {
    return asDateTime(date.getTime());
  }

  public static DateTime asDateTime(long millis) {
    // Microsecond precision is kept only in the proto. Converting back with asCalendar drops
    // anything below a millisecond.
    return new DateTime.Builder()
        .instant_usec(TimeUnit.MILLISECONDS.toMicros(millis))
        .build();
  }

  public static Calendar asCalendar(DateTime dateTime, Locale locale) {
    final long dateTimeInstantUsec = dateTime.instant_usec;
    final long timeInMillis = TimeUnit.MICROSECONDS.toMillis(dateTimeInstantUsec);
    Calendar calendar = Calendar.getInstance(UTC, locale);
    if (dateTime.timezone_offset_min != null) {
      calendar.setTimeZone(
          new SimpleTimeZone((int) TimeUnit.MINUTES.toMillis(dateTime.timezone_offset_min), ""));
    }
    // The offset only sets the zone the fields are read in, so the instant, and asDate, stay put.
    calendar.setTimeInMillis(timeInMillis);
    return calendar;
  }

  public static DateTime asDateTime(LocalDate localDate) {
    Date date = LocalDatesKt.toDate(localDate);
    return asDateTime(date);
  }
}
