package com.squareup.util;

import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.common.time.YearMonthDay;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * YearMonthDay-specific date utilities.
 */
public class ProtoDates {
  /**
   * Returns a {@link Date} for the given {@link YearMonthDay}, at midnight in the default
   * {@link TimeZone}.
   */
  public static Date getDateForYearMonthDay(YearMonthDay ymd) {
    return calendarFromYmd(ymd).getTime();
  }

  /**
   * Counts the number of days spanning from the first to last dates.
   * Both dates will be interpreted as midnight, UTC.
   */
  public static long countDaysBetweenAsUTC(YearMonthDay first, YearMonthDay last) {
    // Using UTC for both ends means no daylight-saving shift can make a day 23 or 25 hours long
    // and skew the count.
    TimeZone utc = TimeZone.getTimeZone("UTC");
    Date firstDate = getDateForYearMonthDay(first, utc);
    Date lastDate = getDateForYearMonthDay(last, utc);
    return Times.countDaysBetween(firstDate, lastDate);
  }

  /**
   * Returns a Calendar for the given {@link YearMonthDay}, with a defined {@link TimeZone} and
   * a time of midnight.
   */
  public static Calendar calendarFromYmd(YearMonthDay ymd, TimeZone tz) {
    Calendar cal = new GregorianCalendar(tz);
    // Calendar months are zero-based and YearMonthDay months are one-based, so March (3) is set as
    // 2.
    cal.set(ymd.year, ymd.month_of_year - 1, ymd.day_of_month);
    // The date fields are set on a calendar that still holds the current time of day, so the time
    // has to be cleared afterwards to reach midnight.
    return Times.stripTime(cal);
  }

  /**
   * Returns a {@link Date} for the given {@link YearMonthDay}, with a defined {@link TimeZone} and
   * a time of midnight.
   */
  public static Date getDateForYearMonthDay(YearMonthDay ymd, TimeZone tz) {
    return calendarFromYmd(ymd, tz).getTime();
  }

  /**
   * Returns the {@link YearMonthDay} corresponding to the current state of a given {@link Date}
   * object.
   */
  public static YearMonthDay dateToYmd(Date date) {
    // The calendar uses the default time zone, so the same instant can give a different day on
    // devices in other zones.
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.setTime(date);
    return calendarToYmd(calendar);
  }

  /**
   * Returns the {@link YearMonthDay} corresponding to the current state of a given {@link Calendar}
   * object.
   */
  public static YearMonthDay calendarToYmd(Calendar calendar) {
    return new YearMonthDay.Builder()
        .year(calendar.get(Calendar.YEAR))
        .month_of_year(calendar.get(Calendar.MONTH) + 1)
        .day_of_month(calendar.get(Calendar.DAY_OF_MONTH))
        .build();
  }

  /**
   * Returns a {@link Calendar} for the given {@link YearMonthDay}, with a time of midnight in the
   * default locale and {@link TimeZone}.
   *
   * @see #getDateForYearMonthDay to get the {@link Date} from this {@link Calendar}.
   */
  public static Calendar calendarFromYmd(YearMonthDay ymd) {
    // This constructor leaves the time at midnight, so no stripping step is needed here.
    return new GregorianCalendar(ymd.year, ymd.month_of_year - 1, ymd.day_of_month);
  }

  /**
   * Create a {@link YearMonthDay} object with its values as a number of days before or after a
   * given {@link YearMonthDay}.
   *
   * @param origin the date to start from
   * @param numDays the number of days to add to {@code origin}; negative values go back in time
   * @return a new {@link YearMonthDay} object for the shifted date.
   */
  public static YearMonthDay getRelativeDate(YearMonthDay origin, int numDays) {
    Calendar calendar = calendarFromYmd(origin);
    // The calendar rolls into the next month or year as needed, so adding 1 to Dec 31 gives Jan 1
    // of the next year.
    calendar.add(Calendar.DAY_OF_YEAR, numDays);
    return calendarToYmd(calendar);
  }

  /**
   * Compares two {@link YearMonthDay} values, yielding an integer value that is less than, equal to
   * or greater than zero when the first timestamp is found, respectively, to be earlier, the same
   * or later time in the calendar. If two values are equal, returns zero.
   */
  public static int compareYmd(YearMonthDay first, YearMonthDay second) {
    // Equal values short-circuit to 0 without building any calendars.
    return first.equals(second) ? 0 : calendarFromYmd(first).compareTo(calendarFromYmd(second));
  }

  /**
   * Determines if a given {@link YearMonthDay} is after the current time as given by {@link Clock}.
   */
  public static boolean dateIsAfterToday(YearMonthDay ymd, Clock clock) {
    // A null date is never treated as after today.
    if (ymd == null) {
      return false;
    }

    Calendar cal = clock.getGregorianCalenderInstance();
    // Only the date fields are replaced, so the calendar keeps the clock's current time of day.
    cal.set(ymd.year, ymd.month_of_year - 1, ymd.day_of_month);
    return cal.after(clock.getGregorianCalenderInstance());
  }

  /**
   * Adds {@code daysToAdd} to {@code date}.
   */
  public static Date addDays(Date date, int daysToAdd) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    cal.add(Calendar.DATE, daysToAdd);
    return cal.getTime();
  }

  /**
   * Parses the date string of an {@link ISO8601Date}; returns null when {@code isoDate} is null.
   */
  public static Date tryParseIso8601Date(ISO8601Date isoDate) {
    return isoDate != null ? Times.tryParseIso8601Date(isoDate.date_string) : null;
  }

  /** Adds {@code days} to a {@code baseDate}, and returns the result as a {@link YearMonthDay}. */
  public static YearMonthDay addDays(YearMonthDay baseDate, int days) {
    Calendar cal = calendarFromYmd(baseDate);
    // DATE and DAY_OF_YEAR behave the same under add, so this matches getRelativeDate.
    cal.add(Calendar.DATE, days);
    return calendarToYmd(cal);
  }
}
