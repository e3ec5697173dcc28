/*
 * Groups weekly opening times so that each start-and-end time pair appears once, with the week
 * days that share it, and renders the whole set as one localized sentence. WeeklySchedule holds
 * Schedule values in a sorted set, and addSchedule merges a new schedule into an existing one
 * whose start and end share its hour and minute. Schedule orders itself by its earliest week day
 * and then its times, so the rendered list follows the week. Each Schedule formats its days and
 * its time range through a Localizer, and toLocalizedString joins those pieces with list rules for
 * one, two and three or more entries.
 */
package com.squareup.shared.catalog.utils;

import com.squareup.shared.catalog.CatalogKeyManifest;
import com.squareup.shared.i18n.LocalizedListHelper;
import com.squareup.shared.i18n.Localizer;
import com.squareup.shared.ical.rrule.RecurrenceRule.WeekDay;
import com.squareup.shared.ical.rrule.RecurrenceRule.WeekDayNum;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class WeeklySchedule {
  /**
   * The set is sorted by compareTo, which looks at the week days, startsAt and endsAt, so only
   * schedules equal in all of them count as one.
   */
  private TreeSet<Schedule> schedules = new TreeSet<Schedule>();

  public WeeklySchedule() {
  }

  /**
   * Each incoming schedule goes through addSchedule, so one that matches an existing time pair is
   * merged rather than added again.
   */
  public void addWeeklySchedule(WeeklySchedule weeklySchedule) {
    for (Schedule scheduleToAdd : weeklySchedule.getSchedules()) {
      addSchedule(scheduleToAdd);
    }
  }

  /**
   * Null schedules and those without week days are dropped, so every stored schedule has at least
   * one day.
   */
  public void addSchedule(Schedule schedule) {
    if (schedule == null || schedule.weekDays == null || schedule.weekDays.isEmpty()) {
      return;
    }

    // Matching looks only at hour and minute, so calendars on different dates, or with different
    // seconds, still merge.
    for (Schedule currentSchedule : schedules) {
      if (sameHourAndMinute(currentSchedule.startsAt, schedule.startsAt)
          && sameHourAndMinute(currentSchedule.endsAt, schedule.endsAt)) {
        // Re-insert so the set is re-sorted by the merged week days
        schedules.remove(currentSchedule);
        // The remove has to come before this change, because the set locates the element by its
        // week days and could no longer find it afterwards.
        currentSchedule.weekDays.addAll(schedule.weekDays);
        schedules.add(currentSchedule);
        // Returning here also stops the loop, whose iterator would fail after the set was changed
        // under it.
        return;
      }
    }
    // A copy is stored, so later changes to the caller's week-day set do not reach this one.
    schedules.add(new Schedule(schedule));
  }

  /**
   * The live set is returned, not a copy.
   */
  public Set<Schedule> getSchedules() {
    return schedules;
  }

  public String toLocalizedString(Localizer localizer) {

    LocalizedListHelper list =
        LocalizedListHelper.list(
            localizer,
            LocalizedListHelper.Rule.exactly(
                1,
                LocalizedListHelper.AS_IS),
            LocalizedListHelper.Rule.exactly(
                2,
                CatalogKeyManifest.LIST_TWO),
            LocalizedListHelper.Rule.orMore(
                3,
                CatalogKeyManifest.SCHEDULE_MANY)
        );

    for (Schedule schedule : schedules) {
      String daysOfTheWeek = schedule.daysOfTheWeek(localizer);
      String timeRange = schedule.timeRange(localizer);
      // The set's order puts a schedule whose first day comes earlier in the week ahead of later
      // ones in the sentence.
      list.put(localizer.string(CatalogKeyManifest.SCHEDULE)
          .put("days_of_the_week", daysOfTheWeek)
          .put("time_range", timeRange)
          .format());
    }
    return list.format();
  }

  /**
   * Date and seconds are ignored: 09:00 on one day and 09:00:30 on another compare as equal.
   */
  private boolean sameHourAndMinute(Calendar cal1, Calendar cal2) {
    return cal1.get(Calendar.HOUR_OF_DAY) == cal2.get(Calendar.HOUR_OF_DAY)
        && cal1.get(Calendar.MINUTE) == cal2.get(Calendar.MINUTE);
  }

  // Starts at and ends at should contain values about their respective calendar days beyond
  // just the time.
  public static class Schedule implements Comparable<Schedule> {
    private TreeSet<WeekDayNum> weekDays;
    private Calendar startsAt;
    private Calendar endsAt;

    /**
     * A null day set becomes an empty one; the days are copied into a TreeSet, so iteration
     * follows the WeekDayNum order.
     */
    public Schedule(Set<WeekDayNum> weekDays, Calendar startsAt, Calendar endsAt) {
      if (weekDays == null) {
        this.weekDays = new TreeSet<WeekDayNum>();
      } else {
        this.weekDays = new TreeSet<WeekDayNum>(weekDays);
      }
      this.startsAt = startsAt;
      this.endsAt = endsAt;
    }

    /**
     * The week days are copied, but both Calendar references are shared with the source.
     */
    public Schedule(Schedule schedule) {
      this.weekDays = new TreeSet<WeekDayNum>(schedule.weekDays);
      this.startsAt = schedule.startsAt;
      this.endsAt = schedule.endsAt;
    }

    /**
     * Changing this set for a schedule already held by a WeeklySchedule moves its sort position
     * without re-sorting the set.
     */
    public Set<WeekDayNum> getWeekDays() {
      return weekDays;
    }

    public Calendar getStartsAt() {
      return startsAt;
    }

    public Calendar getEndsAt() {
      return endsAt;
    }

    public String daysOfTheWeek(Localizer localizer) {
      if (weekDays.size() == 7) {
        return localizer.string(CatalogKeyManifest.SCHEDULE_DAYS_OF_WEEK_DAILY).format();
      }
      // For example MO to FR gives the weekdays string, while MO to TH plus SA falls through and
      // is listed by name.
      if (weekDays.size() == 5) {
        boolean hasWeekend = false;
        for (WeekDayNum weekDay : weekDays) {
          if (weekDay.getWeekDay().equals(WeekDay.SA) || weekDay.getWeekDay()
              .equals(WeekDay.SU)) {
            hasWeekend = true;
            break;
          }
        }
        if (!hasWeekend) {
          return localizer.string(CatalogKeyManifest.SCHEDULE_DAYS_OF_WEEK_WEEKDAYS).format();
        }
      }

      LocalizedListHelper list =
          LocalizedListHelper.list(
              localizer,
              LocalizedListHelper.Rule.exactly(
                  1,
                  LocalizedListHelper.AS_IS),
              LocalizedListHelper.Rule.exactly(
                  2,
                  CatalogKeyManifest.LIST_TWO),
              LocalizedListHelper.Rule.orMore(
                  3,
                  CatalogKeyManifest.SCHEDULE_DAYS_OF_WEEK_MANY)
          );

      for (WeekDayNum day : weekDays) {
        list.put(dayOfTheWeekName(day.getWeekDay(), localizer));
      }

      return list.format();
    }

    private String dayOfTheWeekName(WeekDay weekDay, Localizer localizer) {
      switch(weekDay) {
        case SU:
          return localizer.string(CatalogKeyManifest.SUNDAYS).format();
        case MO:
          return localizer.string(CatalogKeyManifest.MONDAYS).format();
        case TU:
          return localizer.string(CatalogKeyManifest.TUESDAYS).format();
        case WE:
          return localizer.string(CatalogKeyManifest.WEDNESDAYS).format();
        case TH:
          return localizer.string(CatalogKeyManifest.THURSDAYS).format();
        case FR:
          return localizer.string(CatalogKeyManifest.FRIDAYS).format();
        case SA:
          return localizer.string(CatalogKeyManifest.SATURDAYS).format();
        default:
          // Any WeekDay value other than the seven days above throws here.
          throw new UnsupportedOperationException("Unsupported weekday: " + weekDay);
      }
    }

    public String timeRange(Localizer localizer) {
      String startsAt = localizer.dateTime(TimeUtils.asIso8601(this.startsAt.getTime()),
          Localizer.DateTimeType.TIME);
      String endsAt = localizer.dateTime(TimeUtils.asIso8601(this.endsAt.getTime()),
          Localizer.DateTimeType.TIME);

      // For example a start on day 40 and an end on day 41 gives a difference of 1.
      boolean endsTheNextDay = this.endsAt.get(Calendar.DAY_OF_YEAR)
          - this.startsAt.get(Calendar.DAY_OF_YEAR) == 1;
      // This covers the year wrap: a start on day 366 of a leap year (its actual maximum) with an
      // end on day 1 counts as the next day.
      boolean endsTheNextYear = this.startsAt.get(Calendar.DAY_OF_YEAR) == this.startsAt
          .getActualMaximum(Calendar.DAY_OF_YEAR) &&
          this.endsAt.get(Calendar.DAY_OF_YEAR) == 1;

      return endsTheNextDay || endsTheNextYear
          ? localizer.string(CatalogKeyManifest.SCHEDULE_TIME_RANGE_NEXT_DAY)
              .put("start_time", startsAt)
              .put("end_time", endsAt)
              .format()
          : localizer.string(CatalogKeyManifest.SCHEDULE_TIME_RANGE)
              .put("start_time", startsAt)
              .put("end_time", endsAt)
              .format();
    }

    // ordered by first occurrence in a week, ties broken by earlier startsAt, then endsAt, then
    // the remaining week days
    @Override
    public int compareTo(Schedule schedule) {
      // A schedule with no days sorts before any with days, and two without days compare equal.
      if (weekDays.isEmpty()) {
        return schedule.weekDays.isEmpty() ? 0 : -1;
      } else if (schedule.weekDays.isEmpty()) {
        return 1;
      }

      int firstDayComparison = weekDays.first().compareTo(schedule.weekDays.first());
      if (firstDayComparison != 0)
        return firstDayComparison;
      int startComparison = startsAt.compareTo(schedule.startsAt);
      if (startComparison != 0)
        return startComparison;
      int endComparison = endsAt.compareTo(schedule.endsAt);
      if (endComparison != 0)
        return endComparison;
      Iterator<WeekDayNum> mine = weekDays.iterator();
      Iterator<WeekDayNum> theirs = schedule.weekDays.iterator();
      // The remaining days are compared pairwise; when one set runs out first it sorts lower, so
      // {MO} with equal times comes before {MO, WE}.
      while (mine.hasNext() && theirs.hasNext()) {
        int dayComparison = mine.next().compareTo(theirs.next());
        if (dayComparison != 0)
          return dayComparison;
      }
      return mine.hasNext() ? 1 : theirs.hasNext() ? -1 : 0;
    }

    @Override
    public boolean equals(Object o) {
      // Matches compareTo, so every week day, startsAt and endsAt are part of equality.
      return o instanceof Schedule && compareTo((Schedule) o) == 0;
    }

    @SuppressWarnings("JavacQuirks")
    @Override
    public int hashCode() {
      long hashCode = 0L;
      if (startsAt != null) {
        hashCode += Long.valueOf(startsAt.getTimeInMillis()).hashCode();
      }
      if (endsAt != null) {
        hashCode += Long.valueOf(endsAt.getTimeInMillis()).hashCode();
      }
      // The shift leaves the low seven bits free for the day bits, so day values 1 to 7 each set
      // their own bit, value 3 adding 4, for example.
      hashCode <<= 7;
      for (WeekDayNum weekDay : weekDays) {
        long dayNumBits = 1L << weekDay.getWeekDay().getDayValue() - 1;
        hashCode += dayNumBits;
      }
      // A long modulo Integer.MIN_VALUE keeps its sign and has a magnitude below 2^31, so the cast
      // to int cannot overflow.
      return (int) (hashCode % Integer.MIN_VALUE);
    }
  }
}
