/*
 * Describes a parsed iCal recurrence rule as a read-only bundle of rule parts, plus its start
 * date, time zone and excluded dates, and can be iterated as a sequence of dates. Frequency and
 * WeekDay tie rule values to java.util.Calendar numbering. WeekDayNum pairs an optional signed
 * ordinal with a weekday for BYDAY entries.
 */
package com.squareup.shared.ical.rrule;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

/* Java version of the recurrence rule (RRULE) from iCal. */
public interface RecurrenceRule extends Iterable<Date> {

  Date getDtStart();

  Frequency getFrequency();

  int getInterval();

  WeekDay getWkst();

  Integer getCount();

  Date getUntil();

  Set<Integer> getByMonth();

  Set<Integer> getByWeekNo();

  Set<Integer> getByYearDay();

  Set<Integer> getByMonthDay();

  Set<WeekDayNum> getByDay();

  Set<Integer> getBySetPos();

  Set<Date> getExDates();

  TimeZone getTimeZone();


  /**
   * Each frequency carries the Calendar field it steps by and a separate ranking number;
   * getOrdinal() is not Enum.ordinal(), so DAILY.getOrdinal() is 3 while DAILY.ordinal() is 0.
   */
  enum Frequency {
    DAILY(Calendar.DAY_OF_MONTH, 3),
    WEEKLY(Calendar.WEEK_OF_YEAR, 4),
    MONTHLY(Calendar.MONTH, 5),
    YEARLY(Calendar.YEAR, 6);

    private final int calendarField;
    private final int ordinal;

    Frequency(int calendarField, int ordinal) {
      this.calendarField = calendarField;
      this.ordinal = ordinal;
    }

    public int getCalendarField() {
      return calendarField;
    }

    public int getOrdinal() {
      return ordinal;
    }
  }

  /**
   * Day values follow Calendar numbering, SU as Calendar.SUNDAY (1) through SA as
   * Calendar.SATURDAY (7), so they line up with Calendar.DAY_OF_WEEK.
   */
  enum WeekDay {
    SU(1),
    MO(2),
    TU(3),
    WE(4),
    TH(5),
    FR(6),
    SA(7),
    ;

    private final int dayValue;

    WeekDay(int dayValue) {
      this.dayValue = dayValue;
    }

    public int getDayValue() {
      return dayValue;
    }
  }

  class WeekDayNum implements Comparable<WeekDayNum> {
    /**
     * Null when the BYDAY entry has no leading number, as in MO; set for entries such as -1FR or
     * +2TU.
     */
    private final Integer ordwk;
    private final WeekDay weekDay;

    public WeekDayNum(Integer ordwk, WeekDay weekDay) {
      this.ordwk = ordwk;
      this.weekDay = weekDay;
    }

    public Integer getOrdwk() {
      return ordwk;
    }

    public WeekDay getWeekDay() {
      return weekDay;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof WeekDayNum)) {
        return false;
      }

      WeekDayNum that = (WeekDayNum) o;

      if (ordwk != null ? !ordwk.equals(that.ordwk) : that.ordwk != null) {
        return false;
      }
      return weekDay == that.weekDay;

    }

    @Override
    public int hashCode() {
      int result = ordwk != null ? ordwk.hashCode() : 0;
      result = 31 * result + (weekDay != null ? weekDay.hashCode() : 0);
      return result;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static class Builder {
      private Integer ordwk;
      private WeekDay weekDay;

      public Builder setOrdwk(Integer ordwk) {
        this.ordwk = ordwk;
        return this;
      }

      public WeekDayNum.Builder setWeekDay(WeekDay weekDay) {
        this.weekDay = weekDay;
        return this;
      }

      public WeekDayNum build() {
        return new WeekDayNum(ordwk, weekDay);
      }
    }

    @Override
    public int compareTo(WeekDayNum o) {
      int a, b;
      // Orders by ordinal only when both sides have one, and otherwise by weekday value: (1,MO) vs
      // (2,SU) gives -1, but (null,MO) vs (2,SU) gives 2 - 1 = 1.
      if (ordwk != null && o.ordwk != null) {
        a = ordwk;
        b = o.ordwk;
      } else {
        a = weekDay.dayValue;
        b = o.weekDay.dayValue;
      }
      return a - b;
    }
  }
}
