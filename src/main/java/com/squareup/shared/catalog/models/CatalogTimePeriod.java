/*
 * Catalog time period view over a TimePeriod message holding iCalendar-style text fields: a start,
 * a recurrence rule and a duration. Parsing goes through one static RecurrenceRuleConverter;
 * startsAt, getDurationMillis and recurrenceRule turn the text into a Date, milliseconds and a
 * RecurrenceRule, and the higher-level methods (activeAt, endsAt, getSchedule) are built on them.
 * recurrenceRule throws IllegalStateException when the fields are inconsistent, so the methods
 * that call it throw too. endsAt caches its result together with the time zone it used, and
 * recurrenceRuleValueKey caches a hash of the three text fields.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.TimePeriod;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.shared.catalog.utils.Murmur3;
import com.squareup.shared.catalog.utils.StringUtils;
import com.squareup.shared.catalog.utils.WeeklySchedule;
import com.squareup.shared.ical.rrule.RecurrenceRule;
import com.squareup.shared.ical.rrule.RecurrenceRuleConverter;
import com.squareup.shared.ical.rrule.RecurrenceRuleIterator;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

import shadow.com.squareup.wire.Wire;

/**
 * The CatalogTimePeriod is a basic object type in the catalog. It represents
 * a period of time that can represent a regularly recurring schedule, specify
 * a one-time time-period, or indicate both.
 */
public final class CatalogTimePeriod extends CatalogObject<TimePeriod> {
  /**
   * Edits a wrapper builder and a TimePeriod builder separately; the time period is written into
   * the wrapper only in build().
   */
  public static final class Builder {
    private final ObjectWrapper.Builder wrapper;
    private final TimePeriod.Builder timePeriod;

    /** Factory method: new objects require an object ID and an object type. */
    public Builder() {
      this.wrapper = CatalogObjectType.TIME_PERIOD.createWrapper();
      this.timePeriod = new TimePeriod.Builder()
          .id(wrapper.object_id.id);
    }

    /** Factory method: modifies existing objects. Object ID and type are immutable. */
    public Builder(CatalogTimePeriod timePeriod) {
      this.wrapper = timePeriod.getBackingObject().newBuilder();
      // Copies the existing time period, which must be non-null in the edited wrapper.
      this.timePeriod = wrapper.time_period.newBuilder();
    }

    public Builder setName(String name) {
      timePeriod.name(name);
      return this;
    }

    public Builder setStartsAt(String startsAt) {
      timePeriod.starts_at(startsAt);
      return this;
    }

    public Builder setRRule(String rrule) {
      timePeriod.rrule(rrule);
      return this;
    }

    public Builder setDuration(String duration) {
      timePeriod.duration(duration);
      return this;
    }

    public String getName() {
      return Wire.get(timePeriod.name, "");
    }

    public String getStartsAt() {
      return Wire.get(timePeriod.starts_at, "");
    }

    public String getRRule() {
      return Wire.get(timePeriod.rrule, "");
    }

    public String getDuration() {
      return Wire.get(timePeriod.duration, "");
    }

    public Builder setIdForTest(String id) {
      ObjectId objectId = Wire.get(wrapper.object_id, new ObjectId.Builder().build());
      wrapper.object_id = objectId.newBuilder().id(id).build();
      // Keeps the time period id equal to the wrapper's object id.
      this.timePeriod.id(id);
      return this;
    }

    public CatalogTimePeriod build() {
      wrapper.time_period(timePeriod.build());
      return new CatalogTimePeriod(wrapper.build());
    }
  }

  /**
   * Shared by every instance and used for all rule parsing.
   */
  private static RecurrenceRuleConverter recurrenceRuleConverter =
      new RecurrenceRuleConverter();

  /**
   * Cached result of endsAt, valid only for endsAtTimeZone.
   */
  private Date endsAt = null;
  private TimeZone endsAtTimeZone = null;
  /**
   * Lazily computed by recurrenceRuleValueKey; null or empty means it has not been computed yet.
   */
  private String cachedRecurrenceValueKey = null;

  public CatalogTimePeriod(ObjectWrapper backingObject) {
    super(backingObject);
  }

  @Override public String getSortText() {
    return getName();
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public String getStartsAt() {
    return Wire.get(object().starts_at, "");
  }

  public Date startsAt(TimeZone timeZone) {
    String startsAt = getStartsAt();
    // getStartsAt never returns null, so an unset start gives the empty string and therefore null
    // here.
    if (startsAt == null || startsAt.isEmpty()) {
      return null;
    }

    return RecurrenceRuleConverter.parseDateTime(startsAt, timeZone);
  }


  public String getRRule() {
    return Wire.get(object().rrule, "");
  }

  public String getDuration() {
    return Wire.get(object().duration, "");
  }

  public Long getDurationMillis() {
    String duration = getDuration();
    // An unset duration gives null, which callers use to mean that there is no duration.
    if (duration == null || duration.isEmpty()) {
      return null;
    }

    return RecurrenceRuleConverter.parseDuration(duration);
  }

  /**
   * Returns an iterator over the start dates of this time period. Without a
   * recurrence rule the iterator returns only the single date denoted by the
   * startsAt field (or the earliest representable date if startsAt is empty).
   *
   * @param timeZone The time zone used to parse the dates.
   * @return An iterator over the start dates of instances in this set.
   */
  public Iterator<Date> getDates(TimeZone timeZone) {
    String startsAt = getStartsAt();
    Date startsAtDate;
    if (startsAt.isEmpty()) {
      // An empty start becomes the earliest Date that can be represented, so a period with no
      // start counts as having begun.
      startsAtDate = new Date(Long.MIN_VALUE);
    } else {
      startsAtDate = RecurrenceRuleConverter.parseDateTime(startsAt, timeZone);
    }

    String rrule = getRRule();

    if (rrule.isEmpty()) {
      return Collections.singletonList(startsAtDate).iterator();
    }

    RecurrenceRule rule =
        recurrenceRuleConverter.parseRecurrenceRule(rrule, timeZone, startsAtDate);
    // The null second argument is passed to the iterator as is; the rule already carries the start
    // date.
    return new RecurrenceRuleIterator(rule, null);
  }

  /**
   * Returns whether this CatalogTimePeriod contains any instances that include
   * the specified time.
   *
   * @param time The time to check
   * @param timeZone The timezone to use with the time
   * @throws IllegalStateException if the duration is missing
   */
  public boolean activeAt(Date time, TimeZone timeZone) {
    // Duration is required here; the start may be empty, in which case getDates uses the earliest
    // Date.
    Long durationMillis = getDurationMillis();
    if (durationMillis == null) {
      throw new IllegalStateException("Duration must not be null or empty.");
    }

    Iterator<Date> dateIterator = getDates(timeZone);
    while (dateIterator.hasNext()) {
      Date eventStart = dateIterator.next();

      // Instances are taken to come in ascending order, so the first start after the time ends the
      // search.
      if (eventStart.after(time)) {
        return false;
      }

      // The end is exclusive. Example: start 10:00 with duration 3,600,000 ms (one hour); 10:30 is
      // active, while 11:00 is not, and the next instance is checked instead.
      if (eventStart.getTime() + durationMillis > time.getTime()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns the date that this time period ends at with the given time zone.
   *
   * This will return null in cases where there is no definite computable end date.
   */
  public Date endsAt(TimeZone timeZone) {
    // The cache is used only for the same time zone, because parsing depends on the zone.
    if (endsAt != null && endsAtTimeZone != null && endsAtTimeZone.equals(timeZone)) {
      return endsAt;
    }

    Date startsAt = startsAt(timeZone);
    Long duration = getDurationMillis();
    // Called before the null checks, so inconsistent fields throw IllegalStateException even when
    // the result would be null.
    RecurrenceRule recurrenceRule = recurrenceRule(timeZone);
    if (startsAt != null && duration != null) {
      if (recurrenceRule == null) {
        // With no rule the period is one instance ending at start plus duration; this result is
        // not cached.
        return new Date(startsAt.getTime() + duration);
      } else if (recurrenceRule.getCount() == null && recurrenceRule.getUntil() == null) {
        // A rule with neither COUNT nor UNTIL has no last instance, so there is no end date.
        return null;
      }

      // Walks every instance to reach the last start; the end is that start plus the duration.
      Iterator<Date> dateIterator = recurrenceRule.iterator();
      while (dateIterator.hasNext()) {
        startsAt = dateIterator.next();
      }
      endsAt = new Date(startsAt.getTime() + duration);
      endsAtTimeZone = timeZone;
      return endsAt;
    }

    return null;
  }

  @Override
  public String toString() {
    return String.format("%s{id=%s, name=%s, starts_at=%s, rrule=%s, duration=%s}",
        getClass().getSimpleName(), getId(), getName(), getStartsAt(), getRRule(), getDuration());
  }

  public String recurrenceRuleValueKey() {
    if (StringUtils.isEmpty(cachedRecurrenceValueKey)) {
      // The three fields are concatenated directly; for example start "A", rule "" and duration
      // "B" give the same string as start "AB" with the others empty.
      String identifyingString = getStartsAt() + getRRule() + getDuration();
      // Stored as decimal text; if the result is ever empty, the next call recomputes it.
      cachedRecurrenceValueKey = Long.toString(Murmur3.hash64(identifyingString.getBytes()));
    }

    return cachedRecurrenceValueKey;
  }

  /**
   * Schedule for weekly events.
   */
  public WeeklySchedule.Schedule getSchedule(TimeZone timeZone) {
    RecurrenceRule rule = recurrenceRule(timeZone);
    // Without a rule there is no schedule; a non-null rule also means startsAt and the duration
    // are both present below.
    if (rule == null) {
      return null;
    }

    Date startsAt = startsAt(timeZone);
    // The start and end calendars cover one instance: the first start and that start plus the
    // duration.
    Calendar calendarDaySpanStart = Calendar.getInstance(timeZone);
    calendarDaySpanStart.setTime(startsAt);
    Date endsAt = new Date(startsAt.getTime() + getDurationMillis());
    Calendar calendarDaySpanEnd = Calendar.getInstance(timeZone);
    calendarDaySpanEnd.setTime(endsAt);

    Set<RecurrenceRule.WeekDayNum> weekDays = null;
    switch (rule.getFrequency()) {
      case WEEKLY:
        weekDays = rule.getByDay();
        if (weekDays == null || weekDays.isEmpty()) {
          // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so day - 1 indexes
          // WeekDay.values() only if that enum begins with Sunday; for example Monday gives 2 and
          // index 1.
          int day = calendarDaySpanStart.get(Calendar.DAY_OF_WEEK);
          RecurrenceRule.WeekDay weekDayStart =
              RecurrenceRule.WeekDay.values()[day - 1];
          RecurrenceRule.WeekDayNum weekDayNum =
              RecurrenceRule.WeekDayNum.newBuilder().setWeekDay(weekDayStart).build();
          weekDays = new HashSet<>();
          weekDays.add(weekDayNum);
        }
        break;
      case DAILY:
        // A daily rule is treated as a weekly rule on all seven days.
        weekDays = new HashSet<>();
        weekDays.add(RecurrenceRule.WeekDayNum.newBuilder().setWeekDay(RecurrenceRule.WeekDay.SU).build());
        weekDays.add(RecurrenceRule.WeekDayNum.newBuilder().setWeekDay(RecurrenceRule.WeekDay.MO).build());
        weekDays.add(RecurrenceRule.WeekDayNum.newBuilder().setWeekDay(RecurrenceRule.WeekDay.TU).build());
        weekDays.add(RecurrenceRule.WeekDayNum.newBuilder().setWeekDay(RecurrenceRule.WeekDay.WE).build());
        weekDays.add(RecurrenceRule.WeekDayNum.newBuilder().setWeekDay(RecurrenceRule.WeekDay.TH).build());
        weekDays.add(RecurrenceRule.WeekDayNum.newBuilder().setWeekDay(RecurrenceRule.WeekDay.FR).build());
        weekDays.add(RecurrenceRule.WeekDayNum.newBuilder().setWeekDay(RecurrenceRule.WeekDay.SA).build());
        break;
      // Any other frequency leaves weekDays null in the schedule.
      default:
        break;
    }
    return new WeeklySchedule.Schedule(weekDays, calendarDaySpanStart, calendarDaySpanEnd);
  }

  public RecurrenceRule recurrenceRule(TimeZone timeZone) {
    Date startsAt = startsAt(timeZone);
    return recurrenceRule(timeZone, startsAt);
  }

  private RecurrenceRule recurrenceRule(TimeZone timeZone, Date startsAt) {
    String rrule = getRRule();
    Long durationMillis = getDurationMillis();

    // Checks run in order: a duration without a start, then a rule without a start, then a rule
    // without a duration each throw.
    if (durationMillis != null && startsAt == null) {
      throw new IllegalStateException("Time period has a duration but no starts at");
    }

    if (startsAt == null && rrule != null && !rrule.isEmpty()) {
      throw new IllegalStateException("Time period has a recurrence rule but no starts at");
    }

    if (durationMillis == null && rrule != null && !rrule.isEmpty()) {
      throw new IllegalStateException("Time period has a recurrence rule but no duration");
    }

    // A valid period with no rule (a one-off or empty period) gives null rather than a rule.
    if (startsAt == null || durationMillis == null || rrule == null || rrule.isEmpty()) {
      return null;
    }

    return recurrenceRuleConverter.parseRecurrenceRule(rrule, timeZone, startsAt);
  }
}
