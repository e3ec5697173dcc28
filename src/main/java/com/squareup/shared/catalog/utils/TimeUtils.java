package com.squareup.shared.catalog.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
  /** This format is like RFC3339, but not quite: Java SimpleDateFormat can't deal with times
   * like "-02:00".
   */
  static final ThreadLocal<DateFormat> ISO_8601 = new ThreadLocal<DateFormat>() {
    @Override
    protected DateFormat initialValue() {
      // Locale.US keeps the digits and the text the same whatever the device locale is.
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    }
  };
  static final ThreadLocal<DateFormat> RFC_3339 = new ThreadLocal<DateFormat>() {
    @Override
    protected DateFormat initialValue() {
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    }
  };
  /**
   * Given a Date instance will return a string of that time in the following format:
   * yyyy-MM-dd'T'HH:mm:ssZZZZZ and no fractional seconds. The Java date formatting string is
   * yyyy-MM-dd'T'HH:mm:ssZ which has +0000 as the timezone, without a colon, so a colon is
   * inserted into the timezone.
   *
   * @param date the date to turn into an ISO 8601 compliant string
   * @return the string in the ISO 8601 compliant string
   */
  public static String asIso8601(Date date) {
    // The format uses the JVM default time zone, so the offset depends on where this runs.
    return fixTimeZone(ISO_8601.get().format(date));
  }

  public static String asRfc3339(long timeInMillis) {
    return fixTimeZone(RFC_3339.get().format(new Date(timeInMillis)));
  }

  public static ElapsedTime getElapsedTime(Date from, Date to) {
    if (from == null) throw new NullPointerException("from");
    if (to == null) throw new NullPointerException("to");
    if (from.after(to)) throw new IllegalArgumentException("'From' date is after 'to' date.");

    // Return elapsed time in the largest whole interval.
    // For simplicity, we assume a week is always 7 days and a year is always 52 weeks.
    long elapsedMillis = to.getTime() - from.getTime();
    // Each unit is truncated from the one before, e.g. 59,999 ms gives 59 seconds.
    long seconds = elapsedMillis / 1000;
    long minutes = seconds / 60;
    long hours = minutes / 60;
    long days = hours / 24;
    // A week is always 7 days and a year 52 weeks, so 365 days counts as 52 weeks, which is 1
    // year.
    long weeks = days / 7;
    long years = weeks / 52;
    // Less than one second gives raw milliseconds, which may be 0 for equal dates.
    if (seconds == 0L) {
      return new ElapsedTime(elapsedMillis, ElapsedTime.Interval.MILLISECONDS);
    } else if (seconds < 60) {
      return new ElapsedTime(seconds, ElapsedTime.Interval.SECONDS);
    } else if (minutes < 60) {
      return new ElapsedTime(minutes, ElapsedTime.Interval.MINUTES);
    } else if (hours < 24) {
      return new ElapsedTime(hours, ElapsedTime.Interval.HOURS);
    } else if (days < 7) {
      return new ElapsedTime(days, ElapsedTime.Interval.DAYS);
    } else if (weeks < 52) {
      return new ElapsedTime(weeks, ElapsedTime.Interval.WEEKS);
    } else {
      return new ElapsedTime(years, ElapsedTime.Interval.YEARS);
    }
  }

  /**
   * Tries to parse a string in ISO 8601 format. Returns null if unable to parse the string.
   *
   * @param date ISO 8601 String to parse.
   * @return An instance representing that date in this timezone or null.
   */
  public static Date tryParseIso8601Date(String date) {
    if (StringUtils.isBlank(date)) {
      return null;
    }
    try {
      // We may have a Z instead of -0000.
      return parseIso8601Date(date);
    } catch (ParseException e) {
      return null;
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  // Private Implementation Methods
  ///////////////////////////////////////////////////////////////////////////////////////////////

  private static String fixTimeZone(String dateString) {
    // Puts a colon two chars from the end, so "+0530" becomes "+05:30"; the input must end in a
    // four-digit offset.
    return dateString.substring(0, dateString.length() - 2)
        + ":"
        + dateString.substring(dateString.length() - 2);
  }

  private static Date parseIso8601Date(String iso8601Date) throws ParseException {
    // Every "Z" in the string becomes "-0000", because the 'Z' pattern letter reads only numeric
    // offsets.
    String tmp = iso8601Date.replace("Z", "-0000");
    int indexOfPossibleColon = tmp.length() - 3;
    // Removes a colon three chars from the end, so "-02:00" becomes "-0200" before parsing.
    if (tmp.length() > 2 && tmp.charAt(indexOfPossibleColon) == ':') {
      tmp = tmp.substring(0, indexOfPossibleColon)
          + tmp.substring(indexOfPossibleColon + 1, tmp.length());
    }
    return ISO_8601.get().parse(tmp);
  }
}
