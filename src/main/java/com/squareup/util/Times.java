/*
 * Formats, parses and compares dates, writing ISO 8601 offsets in the -08:00 form while accepting
 * Z, -0800 or -08:00 on input. Three per-thread formatters back the formatting and parsing
 * methods. Methods that take a TimeZone apply it by temporarily swapping the formatter's calendar.
 * Day-level helpers share normalizeToMidnight and stripTime to reduce instants to local midnight,
 * and getRelativeDate walks back from that midnight day by day to bucket a date.
 */
package com.squareup.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Times {

  public enum RelativeDate {
    FUTURE,
    TODAY,
    YESTERDAY,
    PAST_WEEK,
    OLDER
  }

  /**
   * SimpleDateFormat keeps mutable state, so each thread gets its own instance; the Z pattern
   * emits offsets such as -0800 with no colon.
   */
  private static final ThreadLocal<DateFormat> ISO_8601 = new ThreadLocal<DateFormat>() {
    @Override
    protected DateFormat initialValue() {
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    }
  };

  /**
   * Same as ISO_8601 but with milliseconds, so parsed text needs ss.SSS before the offset.
   */
  private static final ThreadLocal<DateFormat> RFC_3339 = new ThreadLocal<DateFormat>() {
    @Override
    protected DateFormat initialValue() {
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    }
  };

  private static final ThreadLocal<DateFormat> DEFAULT_DATE_TIME = new ThreadLocal<DateFormat>() {
    @Override
    protected DateFormat initialValue() {
      // Medium style in the default locale, so parseDefaultDate accepts only text in that locale's
      // layout.
      return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    }
  };

  public static synchronized String nowAsIso8601() {
    return asIso8601(new Date());
  }

  /** Formats the date with the time zone offset in the form -08:00. */
  public static String asIso8601(java.util.Date date) {
    // Uses the formatter's own calendar, so the offset is that of the zone the formatter was
    // created with.
    String result = ISO_8601.get().format(date);
    return fixTimeZone(result);
  }

  public static String asIso8601(Date date, TimeZone timeZone) {
    String rawDate = getDateForTimeZone(ISO_8601.get(), timeZone, date);
    return fixTimeZone(rawDate);
  }

  public static String asIso8601(Clock clock, TimeZone timeZone) {
    Date serverTime = new Date(clock.getCurrentTimeMillis());
    return asIso8601(serverTime, timeZone);
  }

  private static String getDateForTimeZone(DateFormat dateFormat, TimeZone timeZone, Date date) {
    // The original calendar is put back after formatting so later uses of this thread's shared
    // formatter keep their zone.
    Calendar originalCalendar = dateFormat.getCalendar();
    Calendar calendar = Calendar.getInstance(timeZone);
    dateFormat.setCalendar(calendar);
    String rawDate = dateFormat.format(date);
    dateFormat.setCalendar(originalCalendar);
    return rawDate;
  }

  private static String fixTimeZone(String result) {
    // Inserts a colon before the last two characters, so -0800 becomes -08:00 and +0530 becomes
    // +05:30; the string must end with a four-digit offset.
    return result.substring(0, result.length() - 2) + ':'
        + result.substring(result.length() - 2);
  }

  public static String asTimeZoneString(Date date) {
    return asTimeZoneString(date, TimeZone.getDefault());
  }

  /**
   * Returns the ISO 8601 date followed by ";;" and the time zone ID.
   */
  public static String asTimeZoneString(Date date, TimeZone timeZone) {
    return asIso8601(date) + ";;" + timeZone.getID();
  }

  /**
   * Formats in the clock's own zone and appends that zone's ID, giving text such as
   * ...T10:00:00-08:00;;America/Los_Angeles.
   */
  public static String asTimeZoneString(Clock clock) {
    TimeZone timeZone = clock.getTimeZone();
    return asIso8601(new Date(clock.getCurrentTimeMillis()), timeZone) + ";;"
        + timeZone.getID();
  }

  public static Date requireIso8601Date(String s) {
    try {
      return parseIso8601Date(s);
    } catch (ParseException e) {
      // Unparsable input is turned into an unchecked error rather than a checked exception.
      throw new AssertionError(e);
    }
  }

  public static Date tryParseIso8601Date(String value) {
    // Blank input returns null before parsing, and so does any ParseException.
    if (Strings.isBlank(value)) {
      return null;
    }

    try {
      return parseIso8601Date(value);
    } catch (ParseException e) {
      return null;
    }
  }

  public static Date parseIso8601Date(String value) throws ParseException {
    // Every Z becomes -0000, so a UTC suffix parses as a zero offset; the T separator is
    // unaffected.
    String fixedUpDate = value.replace("Z", "-0000"); //handles GMT string
    int timeZoneIndex = fixedUpDate.length() - 3;

    // The length check keeps charAt off a negative index. With -08:00 at the end, the third-last
    // character is the colon, which is cut out to give -0800.
    if (fixedUpDate.length() > 2 && fixedUpDate.charAt(timeZoneIndex) == ':') {
      //handle timeZone offset containing colon: -08:00
      fixedUpDate = fixedUpDate.substring(0, timeZoneIndex)
          + fixedUpDate.substring(timeZoneIndex + 1);
    }
    return ISO_8601.get().parse(fixedUpDate);
  }

  public static Date parseRfc3339Date(String value) throws ParseException {
    String fixedUpDate = value.replace("Z", "-0000"); //handles GMT string
    // Same offset fix-up as parseIso8601Date, applied before the millisecond-aware formatter.
    int timeZoneIndex = fixedUpDate.length() - 3;

    if (fixedUpDate.length() > 2 && fixedUpDate.charAt(timeZoneIndex) == ':') {
      //handle timeZone offset containing colon: -08:00
      fixedUpDate = fixedUpDate.substring(0, timeZoneIndex)
          + fixedUpDate.substring(timeZoneIndex + 1);
    }
    return RFC_3339.get().parse(fixedUpDate);
  }

  public static Date parseDefaultDate(String value) throws ParseException {
    return DEFAULT_DATE_TIME.get().parse(value);
  }

  public static RelativeDate getRelativeDate(Date earlier, long nowTime) {
    return getRelativeDate(earlier, nowTime, TimeZone.getDefault());
  }

  /**
   * Walks a midnight calendar backward: tomorrow's midnight, today's, yesterday's, then five more
   * days back. For example, with now on a Wednesday afternoon, a Monday morning time falls below
   * Tuesday's midnight but above the previous Thursday's midnight, so it is PAST_WEEK.
   */
  public static RelativeDate getRelativeDate(Date earlier, long nowTime, TimeZone timeZone) {
    long earlierTime = earlier.getTime();
    Calendar today = normalizeToMidnight(nowTime, timeZone);
    // Boundary is the next midnight; a time exactly at that midnight counts as FUTURE.
    today.add(Calendar.DAY_OF_MONTH, 1);
    if (earlierTime >= today.getTimeInMillis()) {
      return RelativeDate.FUTURE;
    }
    today.add(Calendar.DAY_OF_MONTH, -1);
    if (earlierTime >= today.getTimeInMillis()) {
      return RelativeDate.TODAY;
    }
    today.add(Calendar.DAY_OF_MONTH, -1);
    if (earlierTime >= today.getTimeInMillis()) {
      return RelativeDate.YESTERDAY;
    }
    // Yesterday's midnight minus five days is six days before today's midnight, so PAST_WEEK
    // covers the five whole days before yesterday.
    today.add(Calendar.DAY_OF_MONTH, -5);
    if (earlierTime >= today.getTimeInMillis()) {
      return RelativeDate.PAST_WEEK;
    }
    return RelativeDate.OLDER;
  }

  /**
   * Count the number of days between the given dates.
   *
   * For instance, assuming no daylight savings skew, the number of days between a "from"
   * time of
   * <pre>
   * 2015-09-30&nbsp;00:00:00.000
   * </pre>
   * and a "to" time of
   * <pre>
   * 2015-10-30&nbsp;23:59:59.999
   * </pre>
   * is 30 days.
   *
   * @param from the time from which the number of days should be counted
   * @param to the time to which the number of days should be counted
   * @return the number of days between from and to
   */
  public static long countDaysBetween(final Date from, final Date to) {
    Preconditions.nonNull(from, "from");
    Preconditions.nonNull(to, "to");
    // The TimeUnit conversion truncates toward zero: 36 hours gives 1 day, and a to before from
    // gives a negative count, with -36 hours giving -1.
    final long difference = to.getTime() - from.getTime();
    @SuppressWarnings("UnnecessaryLocalVariable") final long differenceInDays =
        TimeUnit.MILLISECONDS.toDays(difference);
    return differenceInDays;
  }

  /**
   * Count the number of hours between the given dates.
   *
   * @param from the time from which the number of hours should be counted
   * @param to the time to which the number of hours should be counted
   * @return the number of hours between from and to
   */
  public static long countHoursBetween(final Date from, final Date to) {
    Preconditions.nonNull(from, "from");
    Preconditions.nonNull(to, "to");
    // Same truncation as countDaysBetween: 90 minutes gives 1 hour, and -90 minutes gives -1.
    final long difference = to.getTime() - from.getTime();
    @SuppressWarnings("UnnecessaryLocalVariable") final long differenceInHours =
        TimeUnit.MILLISECONDS.toHours(difference);
    return differenceInHours;
  }

  /**
   * Each calendar's fields are read in its own zone, so two calendars on the same instant can
   * differ if their zones differ.
   */
  public static boolean sameDate(Calendar lhs, Calendar rhs) {
    return lhs.get(Calendar.YEAR) == rhs.get(Calendar.YEAR) &&
        lhs.get(Calendar.MONTH) == rhs.get(Calendar.MONTH) &&
        lhs.get(Calendar.DAY_OF_MONTH) == rhs.get(Calendar.DAY_OF_MONTH);
  }

  public static boolean sameMonth(Calendar lhs, Calendar rhs) {
    return lhs.get(Calendar.YEAR) == rhs.get(Calendar.YEAR) &&
        lhs.get(Calendar.MONTH) == rhs.get(Calendar.MONTH);
  }

  public static Date Iso8601ToNormalizedDate(String dateString) {
    return Iso8601ToNormalizedDate(dateString, TimeZone.getDefault());
  }

  public static Date Iso8601ToNormalizedDate(String dateString, TimeZone timeZone) {
    // Parses through requireIso8601Date, so malformed text raises AssertionError, then drops the
    // time of day in the given zone.
    return normalizeToMidnight(requireIso8601Date(dateString).getTime(), timeZone).getTime();
  }


  private static Calendar normalizeToMidnight(long nowTime, TimeZone timeZone) {
    Calendar today = Calendar.getInstance(timeZone);
    today.setTimeInMillis(nowTime);
    stripTime(today);
    return today;
  }

  /**
   * Mutates and returns the same calendar. Clearing the 12-hour field, the 24-hour field and AM_PM
   * together leaves no hour field to pull the result off midnight when fields are recomputed.
   */
  public static Calendar stripTime(Calendar today) {
    today.clear(Calendar.HOUR);
    today.clear(Calendar.HOUR_OF_DAY);
    today.clear(Calendar.AM_PM);
    today.clear(Calendar.MINUTE);
    today.clear(Calendar.SECOND);
    today.clear(Calendar.MILLISECOND);
    return today;
  }

  public static Calendar setToEndOfDay(Calendar cal) {
    stripTime(cal);
    // Uses each field's actual maximum, giving 23:59:59.999 on the stripped day.
    cal.set(Calendar.HOUR_OF_DAY, cal.getActualMaximum(Calendar.HOUR_OF_DAY));
    cal.set(Calendar.MINUTE, cal.getActualMaximum(Calendar.MINUTE));
    cal.set(Calendar.SECOND, cal.getActualMaximum(Calendar.SECOND));
    cal.set(Calendar.MILLISECOND, cal.getActualMaximum(Calendar.MILLISECOND));
    return cal;
  }

  /**
   * Compares year and day of year in the default time zone, so the answer depends on that zone.
   */
  public static boolean onDifferentDay(Date start, Date end) {
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.setTime(start);
    Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTime(end);
    return startCalendar.get(Calendar.YEAR) != endCalendar.get(Calendar.YEAR)
        || startCalendar.get(Calendar.DAY_OF_YEAR) != endCalendar.get(Calendar.DAY_OF_YEAR);
  }

  public static Date hoursFromNow(Clock clock, int hours) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(clock.getCurrentTimeMillis()));
    // Adding hours in the default zone's calendar moves the instant by that many hours; a negative
    // count moves it back.
    calendar.add(Calendar.HOUR, hours);
    return calendar.getTime();
  }

  public static Date asDate(int year, int month, int date) {
    Calendar calendar = Calendar.getInstance();
    // Non-lenient, so an out-of-range month or day, such as month 1 with day 30, makes getTime
    // throw IllegalArgumentException. The month is zero-based, and the time of day stays at the
    // current time.
    calendar.setLenient(false);
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DATE, date);
    return calendar.getTime();
  }

  public static Date asNormalizedDate(int year, int month, int date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setLenient(false);
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DATE, date);
    // Clears the same time fields as stripTime, so the result is midnight of that day in the
    // default zone.
    calendar.clear(Calendar.HOUR);
    calendar.clear(Calendar.HOUR_OF_DAY);
    calendar.clear(Calendar.AM_PM);
    calendar.clear(Calendar.MINUTE);
    calendar.clear(Calendar.SECOND);
    calendar.clear(Calendar.MILLISECOND);
    return calendar.getTime();
  }

  public static String currentTimeZoneRepresentation(final TimeZone currentTimeZone,
      final TimeZone storeTimeZone, final Integer dayOfWeek, final int hour, final int minute,
      String pattern) {
    // Builds the weekday, hour and minute in the store's zone, then formats that instant in the
    // current zone, so a store time is shown on the viewer's clock.
    Calendar sourceCalendar = sourceTimeZoneCalendar(storeTimeZone, dayOfWeek, hour, minute);
    SimpleDateFormat timeFormatter = new SimpleDateFormat(pattern, Locale.getDefault());
    timeFormatter.setTimeZone(currentTimeZone);
    return timeFormatter.format(sourceCalendar.getTime());
  }

  public static Calendar currentTimeZoneCalendar(final TimeZone storeTimeZone,
      final Integer dayOfWeek, final int hour, final int minute) {
    Calendar sourceCalendar = sourceTimeZoneCalendar(storeTimeZone, dayOfWeek, hour, minute);
    Calendar currentCalendar = Calendar.getInstance();
    // Clearing first means setTime alone defines the calendar, in the default zone, at the store
    // calendar's instant.
    currentCalendar.clear();
    currentCalendar.setTime(sourceCalendar.getTime());
    return currentCalendar;
  }

  private static Calendar sourceTimeZoneCalendar(final TimeZone storeTimeZone,
      final Integer dayOfWeek, final int hour, final int minute) {
    Calendar sourceCalendar = Calendar.getInstance(storeTimeZone);
    // After clear, only the weekday, hour and minute are set, and the other fields keep Calendar's
    // cleared defaults. A dayOfWeek of 7 maps to the same value as 0, since 7 % 7 + 1 is 1.
    sourceCalendar.clear();
    if (dayOfWeek != null) {
      // Maps the given day index onto Calendar's 1-based DAY_OF_WEEK values
      // (Sunday = 1, Monday = 2, etc.).
      sourceCalendar.set(Calendar.DAY_OF_WEEK, dayOfWeek % 7 + 1);
    }
    sourceCalendar.set(Calendar.HOUR_OF_DAY, hour);
    sourceCalendar.set(Calendar.MINUTE, minute);
    return sourceCalendar;
  }
}
