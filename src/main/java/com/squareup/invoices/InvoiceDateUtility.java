/*
 * Converts invoice dates between ISO 8601 strings, YearMonthDay protos and Calendar, compares them
 * with today's date taken from a Clock, and renders due dates as text. The comparison helpers all
 * build on getToday. formatDueDateValue turns the day difference between two dates into a relative
 * phrase, optionally followed by the styled absolute date.
 */
package com.squareup.invoices;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketSpanKt;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.common.time.YearMonthDay;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Spannables;
import com.squareup.util.Clock;
import com.squareup.util.ProtoDates;
import com.squareup.util.Res;
import com.squareup.util.Times;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utility to help with date-related invoice operations.
 */
public class InvoiceDateUtility {

  /** Get today as a YearMonthDay proto */
  public static YearMonthDay getToday(Clock clock) {
    // Today comes from the Gregorian calendar the Clock supplies, so the result follows whatever
    // time that Clock reports.
    return ProtoDates.calendarToYmd(clock.getGregorianCalenderInstance());
  }

  public static boolean isToday(YearMonthDay dateYmd, Clock clock) {
    // A missing date counts as today, which makes beforeOrEqualToday(null) true.
    if (dateYmd == null) {
      return true;
    }
    return getToday(clock).equals(dateYmd);
  }

  public static boolean beforeToday(YearMonthDay dateYmd, Clock clock) {
    // A missing date is never before today.
    if (dateYmd == null) {
      return false;
    }
    // Tests for exactly 1, not just any positive value, so this relies on compareYmd returning 1
    // when today is the later date.
    return ProtoDates.compareYmd(getToday(clock), dateYmd) == 1;
  }

  public static YearMonthDay convertISOtoYMD(ISO8601Date dateISO8601) {
    if (dateISO8601 == null) {
      return null;
    }
    // Uses Calendar.getInstance() with the default time zone and locale rather than the Clock, so
    // the day fields reflect that zone.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(Times.requireIso8601Date(dateISO8601.date_string));
    return ProtoDates.calendarToYmd(calendar);
  }

  public static boolean beforeOrEqualToday(ISO8601Date dateISO8601, Clock clock) {
    return beforeOrEqualToday(convertISOtoYMD(dateISO8601), clock);
  }

  public static boolean beforeOrEqualToday(YearMonthDay dateYmd, Clock clock) {
    // With null this is false || true, so null counts as on or before today; a date three days
    // back passes through beforeToday, and today's date passes through isToday.
    return beforeToday(dateYmd, clock) || isToday(dateYmd, clock);
  }

  /** Get a string from an ISO8601 proto. */
  public static String getISODateString(ISO8601Date date, DateFormat df) {
    if (date != null) {
      // A null date or an unparsable string both give null, not an exception.
      Date result = Times.tryParseIso8601Date(date.date_string);
      if (result != null) {
        return df.format(result);
      }
    }
    return null;
  }

  /** Get a string from a YearMonthDay proto. */
  public static String getYMDDateString(YearMonthDay date, DateFormat df) {
    if (date != null) {
      // A null date, or a null from getDateForYearMonthDay, gives null.
      Date result = ProtoDates.getDateForYearMonthDay(date);
      if (result != null) {
        return df.format(result);
      }
    }
    return null;
  }
  public static CharSequence formatDueDateValueWithDate(YearMonthDay dueDate, YearMonthDay now,
      boolean dueOnReceipt, Res res, Context context, DateFormat df) {
    // Always appends the absolute date in parentheses after the relative text.
    return formatDueDateValue(dueDate, now, dueOnReceipt, res, context, df, true);
  }

  public static CharSequence formatDueDateValue(YearMonthDay dueDate, YearMonthDay now,
      boolean dueOnReceipt, Res res, Context context, DateFormat df, boolean showDate) {
    // A missing due date returns a fixed label before any day counting.
    if (dueDate == null) {
      return res.getString(R.string.invoice_no_due_date);
    }
    // Days from now to dueDate, counted in UTC; a zero, negative or positive value selects one of
    // the three branches below.
    long diffInDays = ProtoDates.countDaysBetweenAsUTC(now, dueDate);

    // Same day: returns the upon-receipt label, or now formatted by df, with no relative text and
    // no appended date.
    if (diffInDays == 0) {
      if (dueOnReceipt) {
        return res.getString(R.string.invoice_upon_receipt);
      } else {
        return getYMDDateString(now, df);
      }
    }
    String daysText;
    // Negative side: -1 gives the singular time_day_ago string, and -3 gives time_days_ago with
    // days=3.
    if (diffInDays < 0) {
      long diffAbs = Math.abs(diffInDays);
      daysText = diffAbs == 1
          ? res.getString(R.string.time_day_ago)
          : res.phrase(R.string.time_days_ago)
              .put("days", Long.toString(diffAbs))
              .format()
              .toString();
    } else {
      // Positive side: 1 gives the singular time_day string, and 5 gives time_days with days=5.
      daysText = diffInDays == 1
          ? res.getString(R.string.time_day)
          : res.phrase(R.string.time_days).put("days", Long.toString(diffInDays)).format()
              .toString();
    }

    SpannableStringBuilder result = new SpannableStringBuilder();
    result.append(daysText);
    // With showDate set, " (date)" is appended in the regular Market weight and dark gray, so for
    // -3 the result is the three-days-ago phrase followed by the formatted due date in
    // parentheses.
    if (dueDate != null && showDate) {
      SpannableString spannableDate =
          new SpannableString(" (" + df.format(ProtoDates.getDateForYearMonthDay(dueDate)) + ")");
      result.append(Spannables.span(
          Spannables.span(spannableDate, MarketSpanKt.marketSpanFor(context, MarketFont.Weight.REGULAR)),
          new ForegroundColorSpan(res.getColor(R.color.marin_dark_gray))));
    }
    return result;
  }
}
