/*
 * Holds one recurrence rule in final fields, created either directly or through Builder, which
 * fills in defaults and rejects missing required parts. equals and hashCode cover the same
 * fourteen fields, and toString writes one labelled line per field. Iteration hands the rule to
 * RecurrenceRuleIterator with no end date.
 */
package com.squareup.shared.ical.rrule;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

public class RecurrenceRuleImpl implements RecurrenceRule {
  private final Date dtStart;
  private final TimeZone timeZone;
  private final WeekDay wkst;
  private final Set<Date> exDates;
  private final Frequency frequency;
  private final int interval;
  /**
   * Null when the rule has no COUNT; the by* sets and until are likewise null, not empty, when
   * their parts are absent.
   */
  private final Integer count;
  private final Set<Integer> byMonth;
  private final Set<Integer> byWeekNo;
  private final Set<Integer> byYearDay;
  private final Set<Integer> byMonthDay;
  private final Set<WeekDayNum> byDay;
  private final Set<Integer> bySetPos;
  private final Date until;

  /**
   * Keeps the given sets by reference and does no checks; build() is the path that guarantees a
   * non-null start, zone, wkst, exDates and frequency.
   */
  public RecurrenceRuleImpl(Date dtStart, TimeZone timeZone, WeekDay wkst, Set<Date> exDates,
                            Frequency frequency, int interval, Integer count, Date until,
                            Set<Integer> byMonth, Set<Integer> byWeekNo, Set<Integer> byYearDay,
                            Set<Integer> byMonthDay, Set<WeekDayNum> byDay, Set<Integer> bySetPos) {
    this.dtStart = dtStart;
    this.timeZone = timeZone;
    this.wkst = wkst;
    this.exDates = exDates;
    this.frequency = frequency;
    this.interval = interval;
    this.count = count;
    this.byMonth = byMonth;
    this.byWeekNo = byWeekNo;
    this.byYearDay = byYearDay;
    this.byMonthDay = byMonthDay;
    this.byDay = byDay;
    this.bySetPos = bySetPos;
    this.until = until;
  }

  @Override
  public Date getDtStart() {
    return dtStart;
  }

  @Override
  public TimeZone getTimeZone() {
    return timeZone;
  }

  @Override
  public Frequency getFrequency() {
    return frequency;
  }

  @Override
  public int getInterval() {
    return interval;
  }

  @Override
  public WeekDay getWkst() {
    return wkst;
  }

  @Override
  public Integer getCount() {
    return count;
  }

  @Override
  public Date getUntil() {
    return until;
  }

  @Override
  public Set<Integer> getByMonth() {
    return byMonth;
  }

  @Override
  public Set<Integer> getByWeekNo() {
    return byWeekNo;
  }

  @Override
  public Set<Integer> getByYearDay() {
    return byYearDay;
  }

  @Override
  public Set<Integer> getByMonthDay() {
    return byMonthDay;
  }

  @Override
  public Set<WeekDayNum> getByDay() {
    return byDay;
  }

  @Override
  public Set<Integer> getBySetPos() {
    return bySetPos;
  }

  @Override
  public Iterator<Date> iterator() {
    // Passes null as the end date, whereas RecurrenceRuleEvaluator passes its caller's end.
    return new RecurrenceRuleIterator(this, null);
  }

  @Override
  public Set<Date> getExDates() {
    return exDates;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Each setter returns the builder for chaining and overwrites any earlier value; nothing is
   * checked until build().
   */
  public static class Builder {
    private Date dtStart;
    private TimeZone timeZone;
    private WeekDay wkst;
    private Set<Date> exDates;
    private Frequency frequency;
    /**
     * Defaults to 1 when no INTERVAL part is set.
     */
    private int interval = 1;
    private Integer count;
    private Date until;
    private Set<Integer> byMonth;
    private Set<Integer> byWeekNo;
    private Set<Integer> byYearDay;
    private Set<Integer> byMonthDay;
    private Set<WeekDayNum> byDay;
    private Set<Integer> bySetPos;

    public Builder setDtStart(Date dtStart) {
      this.dtStart = dtStart;
      return this;
    }

    public Builder setTimeZone(TimeZone timeZone) {
      this.timeZone = timeZone;
      return this;
    }

    public Builder setWkst(WeekDay wkst) {
      this.wkst = wkst;
      return this;
    }

    public Builder setExDates(Set<Date> exDates) {
      this.exDates = exDates;
      return this;
    }

    public Builder setFrequency(Frequency frequency) {
      this.frequency = frequency;
      return this;
    }


    public Builder setInterval(int interval) {
      this.interval = interval;
      return this;
    }


    public Builder setCount(Integer count) {
      this.count = count;
      return this;
    }


    public Builder setByMonth(Set<Integer> byMonth) {
      this.byMonth = byMonth;
      return this;
    }


    public Builder setByWeekNo(Set<Integer> byWeekNo) {
      this.byWeekNo = byWeekNo;
      return this;
    }


    public Builder setByYearDay(Set<Integer> byYearDay) {
      this.byYearDay = byYearDay;
      return this;
    }


    public Builder setByMonthDay(Set<Integer> byMonthDay) {
      this.byMonthDay = byMonthDay;
      return this;
    }


    public Builder setByDay(Set<WeekDayNum> byDay) {
      this.byDay = byDay;
      return this;
    }


    public Builder setBySetPos(Set<Integer> bySetPos) {
      this.bySetPos = bySetPos;
      return this;
    }


    public Builder setUntil(Date until) {
      this.until = until;
      return this;
    }

    public RecurrenceRuleImpl build() {
      if (dtStart == null) {
        throw new UnsupportedOperationException("DTStart must be supplied.");
      }

      if (timeZone == null) {
        throw new UnsupportedOperationException("Time zone must be supplied.");
      }

      // A missing week start falls back to Monday and missing excluded dates to an empty set, so a
      // built rule never returns null from getWkst or getExDates.
      if (wkst == null) {
        wkst = WeekDay.MO;
      }

      if (exDates == null) {
        exDates = Collections.emptySet();
      }

      // Start, zone and frequency have no default and throw UnsupportedOperationException; count,
      // until, interval and the by* sets pass through unchecked.
      if (frequency == null) {
        throw new UnsupportedOperationException("Frequency must be supplied.");
      }

      return new RecurrenceRuleImpl(
          dtStart,
          timeZone,
          wkst,
          exDates,
          frequency,
          interval,
          count,
          until,
          byMonth,
          byWeekNo,
          byYearDay,
          byMonthDay,
          byDay,
          bySetPos
      );
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    RecurrenceRuleImpl that = (RecurrenceRuleImpl) o;
    // Objects.equals defers to each field's own equals, so sets and dates compare by content, and
    // enums compare by identity.
    return interval == that.interval &&
        Objects.equals(dtStart, that.dtStart) &&
        Objects.equals(timeZone, that.timeZone) &&
        wkst == that.wkst &&
        Objects.equals(exDates, that.exDates) &&
        frequency == that.frequency &&
        Objects.equals(count, that.count) &&
        Objects.equals(byMonth, that.byMonth) &&
        Objects.equals(byWeekNo, that.byWeekNo) &&
        Objects.equals(byYearDay, that.byYearDay) &&
        Objects.equals(byMonthDay, that.byMonthDay) &&
        Objects.equals(byDay, that.byDay) &&
        Objects.equals(bySetPos, that.bySetPos) &&
        Objects.equals(until, that.until);
  }

  @Override
  public String toString() {
    // Dereferences dtStart, timeZone, wkst and frequency directly, so it needs the non-null values
    // build() ensures; Date.toString renders the start in the JVM default zone, not in timeZone.
    return "dtStart: " + dtStart.toString() + "\n" +
        "timeZone: " + timeZone.getDisplayName() + "\n" +
        "wkst: " + wkst.name() + "\n" +
        setToString("exDates: ", exDates) +
        "frequency: " + frequency.name() + "\n" +
        "interval: " + interval + "\n" +
        "count: " + count + "\n" +
        setToString("byMonth: ", byMonth) +
        setToString("byWeekNo: ", byWeekNo) +
        setToString("byYearDay: ", byYearDay) +
        setToString("byMonthDay: ", byMonthDay) +
        setToString("byDay: ", byDay) +
        setToString("bySetPos: ", bySetPos) +
        "until: " + until + "\n";

  }

  @Override
  public int hashCode() {
    // Hashes the same fourteen fields that equals compares, which keeps the two consistent.
    return Objects.hash(
        dtStart,
        timeZone,
        wkst, exDates,
        frequency,
        interval,
        count,
        byMonth,
        byWeekNo,
        byYearDay,
        byMonthDay,
        byDay,
        bySetPos,
        until
      );
  }

  /**
   * Writes the prefix, then each element followed by a comma and a space, then a newline, or
   * writes null for a null set; elements appear in the set's iteration order.
   */
  private String setToString(String prefix, Set<?> set) {
    StringBuilder sb = new StringBuilder();
    sb.append(prefix);
    if (set != null) {
      for (Object obj : set) {
        // BYDAY entries print only their weekday, so -1FR and 2FR both appear as FR.
        if (obj instanceof WeekDayNum) {
          sb.append(((WeekDayNum) obj).getWeekDay());
        } else {
          sb.append(obj.toString());
        }
        sb.append(", ");
      }
    } else {
      sb.append("null");
    }
    sb.append("\n");
    return sb.toString();
  }
}
