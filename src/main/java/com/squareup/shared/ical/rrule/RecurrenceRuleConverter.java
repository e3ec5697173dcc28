/*
 * Turns the text of an iCal RRULE into a RecurrenceRule, and also parses iCal date-time and
 * duration strings on their own. parseRecurrenceRule splits the rule into LABEL=value parts, hands
 * each value to a parser for its kind and feeds the results to a RecurrenceRuleImpl builder. That
 * builder's build() then enforces the required start, zone and frequency. Malformed text surfaces
 * as RecurrenceRuleFormatError, or as the IllegalArgumentException or NumberFormatException of
 * valueOf and parseInt.
 */
package com.squareup.shared.ical.rrule;

import com.squareup.shared.ical.rrule.RecurrenceRule.WeekDay;
import com.squareup.shared.ical.rrule.RecurrenceRule.WeekDayNum;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles parsing Recurrence Rules according to the iCal RFC.
 */
public class RecurrenceRuleConverter {

  /**
   * Extends IllegalArgumentException, so a single catch of that type covers these errors as well
   * as unknown labels or enum names rejected by valueOf.
   */
  public static class RecurrenceRuleFormatError
      extends IllegalArgumentException {
    public RecurrenceRuleFormatError(String message) {
      super(message);
    }
  }

  private static final String DATE_FORMATTER = "yyyyMMdd";

  private static final String DATE_TIME_FORMATTER = "yyyyMMdd'T'HHmmss'Z'";

  private static final String LOCAL_DATE_TIME_FORMATTER = "yyyyMMdd'T'HHmmss";

  private static final Pattern  NUM_RE = Pattern.compile("^[+-]?[0-9]+");

  private static final char[]  DURATION_SEPARATORS = "PWDTHMS".toCharArray();

  /**
   * Each factor is applied right after the separator of the same index and converts the running
   * total to the next smaller unit: weeks to days by 7, days to hours by 24, hours to minutes and
   * minutes to seconds by 60, seconds to milliseconds by 1000; P and T take 1.
   */
  private static final int[]  DURATION_FACTORS = { 1, 7, 24, 1, 60, 60, 1000 };

  public RecurrenceRule parseRecurrenceRule(String value, TimeZone timeZone, Date dtStart) {
    RecurrenceRuleImpl.Builder rrBuilder = new RecurrenceRuleImpl.Builder()
        .setTimeZone(timeZone)
        .setDtStart(dtStart);

    // Uppercasing lets labels and values in any case match the enum names; an empty rule yields
    // one empty part, which then fails the key/value split.
    String[] parts = value.toUpperCase().split(";");

    Set<RulePartLabel> parsedLabels = new HashSet<>(parts.length);

    for (String part : parts) {
      String[] bits = part.split("=", 2);
      if (bits.length != 2) {
        throw new RecurrenceRuleFormatError(String.format("Could not split key/value pair: %s", part));
      }

      String labelStr = bits[0];
      String partValue = bits[1];

      // An unknown label makes valueOf throw instead of being skipped.
      RulePartLabel label = RulePartLabel.valueOf(labelStr);
      if (parsedLabels.contains(label)) {
        throw new RecurrenceRuleFormatError(String.format("Seen rule label more than once: %s", label));
      } else {
        parsedLabels.add(label);
      }

      switch (label) {
        case FREQ:
          rrBuilder.setFrequency(RecurrenceRule.Frequency.valueOf(partValue));
          break;
        case UNTIL:
          // Without a trailing Z, UNTIL is read in the rule's own time zone.
          rrBuilder.setUntil(parseDateTime(partValue, timeZone));
          break;
        case COUNT:
          rrBuilder.setCount(Integer.parseInt(partValue));
          break;
        case INTERVAL:
          rrBuilder.setInterval(Integer.parseInt(partValue));
          break;
        case BYDAY:
          rrBuilder.setByDay(parseWeekDayNumList(partValue));
          break;
        case BYMONTHDAY:
          rrBuilder.setByMonthDay(parseIntList(partValue));
          break;
        case BYYEARDAY:
          rrBuilder.setByYearDay(parseIntList(partValue));
          break;
        case BYWEEKNO:
          rrBuilder.setByWeekNo(parseIntList(partValue));
          break;
        case BYMONTH:
          rrBuilder.setByMonth(parseIntList(partValue));
          break;
        case BYSETPOS:
          rrBuilder.setBySetPos(parseIntList(partValue));
          break;
        case WKST:
          rrBuilder.setWkst(parseWeekday(partValue));
          break;
      }
    }

    // Throws if no FREQ part was given, since build() requires a frequency.
    return rrBuilder.build();
  }

  private  Set<WeekDayNum> parseWeekDayNumList(String weekDayNumList) {
    String[] weekDayListStr = weekDayNumList.split(",");
    Set<WeekDayNum> weekDayNums = new HashSet<WeekDayNum>(weekDayListStr.length);
    for (String weekDayNumStr : weekDayListStr) {
      weekDayNums.add(parseWeekDayNum(weekDayNumStr));
    }
    return weekDayNums;
  }

  private WeekDayNum parseWeekDayNum(String weekDayNumStr) {
    Matcher numMatcher = NUM_RE.matcher(weekDayNumStr);
    WeekDayNum.Builder weekDayNumBuilder = WeekDayNum.newBuilder();
    String rawDayStr;
    int offset = 0;
    // The anchored pattern takes only a leading signed number: -1FR gives ordinal -1 and day FR,
    // while MO gives no ordinal and day MO.
    if (numMatcher.find()) {
      String numStr = numMatcher.group();
      weekDayNumBuilder.setOrdwk(Integer.parseInt(numStr));
      offset = numStr.length();
    }
    rawDayStr = weekDayNumStr.substring(offset);

    weekDayNumBuilder.setWeekDay(parseWeekday(rawDayStr));
    return weekDayNumBuilder.build();
  }

  private WeekDay parseWeekday(String value) {
    return WeekDay.valueOf(value);
  }

  private Set<Integer> parseIntList(String intList) {
    String[] parts = intList.split(",");
    // A set drops repeats and order, so 1,1,2 becomes {1, 2}.
    Set<Integer> intSet = new HashSet<Integer>(parts.length);
    for (String part : parts) {
      intSet.add(Integer.parseInt(part));
    }
    return intSet;
  }

  private enum RulePartLabel {
    FREQ,
    UNTIL,
    COUNT,
    INTERVAL,
    BYDAY,
    BYMONTHDAY,
    BYYEARDAY,
    BYWEEKNO,
    BYMONTH,
    BYSETPOS,
    WKST,
    ;
  }

  public static Date parseDateTime(String dateTimeStr, TimeZone allDayEventTimezone) {
    DateFormat formatter;
    try {
      // A Z marks UTC; otherwise the value is local to the supplied zone, as a date at midnight
      // when there is no T and as a date-time when there is one.
      if (dateTimeStr.indexOf('Z') > -1) {
        formatter = new SimpleDateFormat(DATE_TIME_FORMATTER);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
      } else {
        if (allDayEventTimezone == null) {
          throw new RuntimeException("allDayEventTimezone must be supplied when parsing datetimes without a timezone.");
        }
        if (dateTimeStr.indexOf('T') == -1) {
          formatter = new SimpleDateFormat(DATE_FORMATTER);
        } else {
          formatter = new SimpleDateFormat(LOCAL_DATE_TIME_FORMATTER);
        }
        formatter.setTimeZone(allDayEventTimezone);
      }

      return formatter.parse(dateTimeStr);
    } catch (ParseException e) {
      throw new RecurrenceRuleFormatError(String.format("Illegal DATE-TIME value: %s", dateTimeStr));
    }
  }

  /**
   * Parses an iCal duration value into milliseconds.
   */
  public static long parseDuration(String value) {
    int durBegin = 0;
    int durEnd = 0;
    long duration = 0;

    // Builds the total Horner-style: each number found is added, then the total is scaled by that
    // separator's factor. For P1DT2H, D adds 1 and scales by 24 to give 24, H adds 2 to give 26,
    // and the factors 60, 60 and 1000 that follow give 93,600,000 ms, which is 26 hours.
    for (int i = 0; i < DURATION_SEPARATORS.length; i++) {
      durEnd = value.indexOf(DURATION_SEPARATORS[i], durBegin);
      // A number exists only when the separator lies at least two places past the previous one; a
      // separator that is not found leaves durBegin where it was, so the next search starts from
      // the same place.
      if (durEnd > durBegin + 1) {
        duration +=
                Integer.valueOf(value.substring(1 + durBegin, durEnd));
      }
      if (durEnd > -1) {
        durBegin = durEnd;
      }
      duration *= DURATION_FACTORS[i];
    }

    // The sign is applied once at the end, so -P1D gives -86,400,000.
    if (!value.isEmpty() && value.charAt(0) == '-') {
      duration *= -1;
    }

    return duration;
  }

}
