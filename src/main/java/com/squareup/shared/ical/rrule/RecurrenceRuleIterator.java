package com.squareup.shared.ical.rrule;

import com.squareup.shared.ical.rrule.RecurrenceRule.Frequency;
import com.squareup.shared.ical.rrule.RecurrenceRule.WeekDayNum;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 Given a RecurrenceRule and a start time, creates an iterator supporting the recurrence rule. This
 is an experimental class and should not be relied upon to traverse infinite recurrence rules.

 Incomplete notes:
 - does not support counting backwards on occurrences
 - minimal sanity checking
 - this is only built for UNTIL whose equality check equals end date and time
 */
public class RecurrenceRuleIterator implements Iterator<Date> {
  private static final int DAYS_IN_WEEK = 7;

  private final List<Date> currentWorkingDates = new ArrayList<>();
  private final SortedSet<Date> currentDateSet = new TreeSet<>();
  private final TimeZone timeZone;
  private final Set<Date> exDates;
  private final Calendar calendar;
  private final int wkstValue;
  private final Frequency frequency;
  private final int interval;
  private final Date until;
  private final Date effectiveUntil;
  private final Integer count;
  private final Set<Integer> bySetPos;
  private final PositiveNegativeValueSet byMonth;
  private final Set<WeekDayNum> byDay;
  private final PositiveNegativeValueSet byMonthDay;
  private final PositiveNegativeValueSet byYearDay;
  private final PositiveNegativeValueSet byWeekNo;

  // Values here are always positive as we change negative values to positives.
  private final PositiveNegativeValueSet simpleByDaySet;

  // These modifiers will always have a valid week modifier.
  private final Set<WeekDayNum> ordinalByDaySet;

  private int datesGenerated = 0;
  private int intervalMult = 0;
  private final Date dtStart;
  private Date lastStartTime = null;

  /**
   * Create an iterator for a single base rule. Note this will supply repeating values based on that
   * rule only. This does not handle exception rules.
   * @param baseRule base rule to derive everything else from
   * @param effectiveStopTime if we have an until, this is the smaller of the two until parameters,
   *     otherwise it's our stop parameter
   */
  public RecurrenceRuleIterator(RecurrenceRule baseRule, Date effectiveStopTime) {
    dtStart = baseRule.getDtStart();
    timeZone = baseRule.getTimeZone();
    exDates = baseRule.getExDates();
    calendar = GregorianCalendar.getInstance(timeZone);
    wkstValue = baseRule.getWkst().getDayValue();
    // Week 1 is the first week holding at least four days of the year, matching the BYWEEKNO
    // definition; this must be set before any WEEK_OF_YEAR arithmetic.
    calendar.setMinimalDaysInFirstWeek(4);
    calendar.setFirstDayOfWeek(wkstValue);
    // The shared calendar starts at dtStart; every evaluate step saves and restores its time, so
    // later steps read the interval's base instant.
    calendar.setTime(dtStart);
    frequency = baseRule.getFrequency();
    interval = baseRule.getInterval();
    until = baseRule.getUntil();
    effectiveUntil = computeEffectiveUntil(until, effectiveStopTime);
    count = baseRule.getCount();
    bySetPos = baseRule.getBySetPos();
    byMonth = PositiveNegativeValueSet.forValues(baseRule.getByMonth());
    byDay = baseRule.getByDay();
    byMonthDay = PositiveNegativeValueSet.forValues(baseRule.getByMonthDay());
    byYearDay = PositiveNegativeValueSet.forValues(baseRule.getByYearDay());
    byWeekNo = PositiveNegativeValueSet.forValues(baseRule.getByWeekNo());
    // BYDAY entries are split once: plain weekdays go into simpleByDaySet and ordinal ones such as
    // 2MO go into ordinalByDaySet. Without BYDAY both stay null, and evaluateByDay returns early.
    if (byDay != null) {
      Set<Integer> normalDayValues = new HashSet<>();
      for (WeekDayNum weekDayNum : byDay) {
        if (weekDayNum.getOrdwk() == null) {
          normalDayValues.add(weekDayNum.getWeekDay().getDayValue());
        }
      }
      simpleByDaySet = PositiveNegativeValueSet.forValues(normalDayValues);

      Set<WeekDayNum> tmpOrdinalByDaySet = new HashSet<>();
      for (WeekDayNum byDayDay : byDay) {
        if (byDayDay.getOrdwk() != null) {
          tmpOrdinalByDaySet.add(byDayDay);
        }
      }
      ordinalByDaySet = tmpOrdinalByDaySet;
    } else {
      simpleByDaySet = null;
      ordinalByDaySet = null;
    }
  }

  /**
   * A null until or stop time counts as Long.MAX_VALUE, so the result is the earlier of the two
   * and is never null.
   */
  private static Date computeEffectiveUntil(Date until, Date effectiveStopTime) {
    Date dateFor = new Date(Long.MAX_VALUE);
    if (effectiveStopTime == null) {
      effectiveStopTime = new Date(Long.MAX_VALUE);
    }
    if (until == null) {
      until = dateFor;
    }
    return until.after(effectiveStopTime) ? effectiveStopTime : until;
  }

  @Override
  public boolean hasNext() {
    // The count check comes first, so no interval is generated once COUNT dates have been handed
    // out or skipped as exdates.
    if (generatedNumDatesBeyondCount()) {
      return false;
    } else {
      // Intervals are generated until one yields a date or the stop conditions hold; intervals
      // emptied by limits or exdates are skipped here.
      consumeExDates();
      while (currentDateSet.isEmpty() && !evaluatedCurrentDateSetUntilEnd()) {
        generateNextInterval();
        consumeExDates();
      }

      if (currentDateSet.isEmpty() || generatedNumDatesBeyondCount()) {
        // The date set is empty either because we couldn't find any dates in the current time
        // range, which is only possible if the count is reached, or because until was hit. In
        // either case, we're done.
        return false;
      }

      // Whenever we hit this until case, the dtStart < effectiveUntil clause was checked.
      Date smallestDate = currentDateSet.first();
      // lastStartTime is non-null here, because the set is non-empty only after at least one
      // interval was generated.
      if (null != effectiveUntil && lastStartTime.after(effectiveUntil)) {
        // Means we exhausted current dateSet without hasNext returning false.
        if (smallestDate.after(effectiveUntil) && !currentDateSet.contains(dtStart)) {
          return false;
        }
      }

      // dtStart is now an exception, so if negative is equal and we no longer have 0 case then we
      // should not add dtStart.
      return null == effectiveUntil || smallestDate.equals(dtStart) || !smallestDate.after(effectiveUntil);
    }
  }

  /**
   * datesGenerated also counts removed exdates, so exdates use up COUNT slots.
   */
  private boolean generatedNumDatesBeyondCount() {
    return count != null && datesGenerated >= count;
  }

  private boolean evaluatedCurrentDateSetUntilEnd() {
    boolean startTimePastStopTime = null != effectiveUntil && dtStart.after(effectiveUntil);
    boolean lastStartTimePastStopTime = null != lastStartTime && null != effectiveUntil
            && lastStartTime.after(effectiveUntil);
    return startTimePastStopTime
            || lastStartTimePastStopTime
            || generatedNumDatesBeyondCount();
  }

  /**
   * Returns true if we've evaluated all instants relevant to this rule. Note that if we've only
   * evaluated through an "until" value equal to an instant, we'll still have to assume there might
   * be remaining instants and return false. The only exception is if the dtStart is before until
   * where it's impossible that any following instants can be added.
   *
   * @return true if there are no more instants to enumerate.
   */
  public boolean getEvaluatedAllInstants() {
    // hasNext may generate further intervals, so the checks below see the updated state.
    if (hasNext()) return false;
    if (null != count && datesGenerated >= count) return true;
    if (null == until) return false;
    if (currentDateSet.isEmpty()) {
      return null != lastStartTime && lastStartTime.after(until);
    }

    return currentDateSet.first().after(until);
  }

  @Override
  public Date next() {
    // hasNext is called again so that exdates and until are applied before a date is taken.
    if (!hasNext()) {
      throw new NoSuchElementException("Should not call next if we don't have next");
    }
    final Date dateFor = currentDateSet.first();
    currentDateSet.remove(dateFor);
    datesGenerated++;
    return dateFor;
  }

  /**
   * Only leading dates are checked against exDates; later ones are checked when they reach the
   * front of the set after earlier dates are taken.
   */
  private void consumeExDates() {
    if (currentDateSet.isEmpty()) {
      return;
    }

    Date dateFor = currentDateSet.first();
    while (exDates.contains(dateFor)) {
      currentDateSet.remove(dateFor);
      datesGenerated++;

      if (currentDateSet.isEmpty()) {
        break;
      }

      dateFor = currentDateSet.first();
    }
  }

  /**
   * Each interval is computed from dtStart plus intervalMult * interval, not from the previous
   * interval. Stepping repeatedly from a clamped date such as the 31st would drift; for example,
   * monthly from Jan 31 gives Feb 28, then Mar 31.
   */
  private void generateNextInterval() {
    calendar.setTime(dtStart);
    calendar.add(frequency.getCalendarField(), intervalMult * interval);
    lastStartTime = calendar.getTime();
    currentWorkingDates.add(lastStartTime);

    // WEEKLY runs BYDAY first so its weekday expansion happens before the other parts, which are
    // invalid or limits for WEEKLY; every other frequency runs BYDAY after the month, week and day
    // parts.
    if (frequency == Frequency.WEEKLY) {
      evaluateByDay();
    }
    evaluateByMonth();
    evaluateByWeekNo();
    evaluateByYearDay();
    evaluateByMonthDay();
    if (frequency != Frequency.WEEKLY) {
      evaluateByDay();
    }
    // BYSETPOS runs last because it picks positions from the fully expanded set of one interval.
    evaluateBySetPos();

    currentDateSet.addAll(currentWorkingDates);
    currentWorkingDates.clear();
    // Dates expanded to before dtStart are dropped, and dtStart itself is added for the first
    // interval even if no BY part matched it.
    currentDateSet.headSet(dtStart).clear();

    // If we're starting from dtstart, add it.
    if (0 == intervalMult) {
      currentDateSet.add(dtStart);
    }

    intervalMult++;
  }

  /**
   * Since this step is last and is based on presorting sorted currentWorkingDates are will be
   * changed to sorted.
   */
  private void evaluateBySetPos() {
    if (null == bySetPos) {
      return;
    }

    TreeSet<Date> newDates = new TreeSet<>(currentWorkingDates);

    // A positive position is 1-based, and a negative one counts from the end. With 5 dates, 2
    // keeps index 1 and -1 keeps index 4. Positions outside the range match nothing.
    int size = newDates.size();
    Set<Integer> setPositionsToKeep = new HashSet<>();
    for (int bySetSpot : bySetPos) {
      setPositionsToKeep.add(bySetSpot > 0 ? bySetSpot - 1 : bySetSpot + size);
    }

    int index = 0;
    for (Iterator<Date> iterator = newDates.iterator(); iterator.hasNext(); index++) {
      iterator.next();
      if (!setPositionsToKeep.contains(index)) {
        iterator.remove();
      }
    }

    currentWorkingDates.clear();
    currentWorkingDates.addAll(newDates);
  }

  /**
   * "The BYWEEKNO rule part specifies a COMMA-separated list of values that
   * corresponds to the ISO.8601.2004 [ISO.8601.2004] week number of
   * the year.  Valid values are 1 to 53 or -53 to -1.  Week number one
   * of the year is the first week that contains at least four (4) days in
   * that year.  This rule part MUST NOT be used when the FREQ rule part is
   * set to anything other than YEARLY.  For example, 3 represents the
   * third week of the year."
   */
  private void evaluateByWeekNo() {
    if (byWeekNo == null) {
      return;
    }
    checkArgument(frequency == Frequency.YEARLY, "byweekno can only be set if FREQ is yearly");
    expandDates(byWeekNo, Calendar.WEEK_OF_YEAR);
  }

  /**
   * "The BYMONTHDAY rule part specifies a COMMA-separated list of values
   * that corresponds to a day of the month.  Valid values are 1 to 31 or
   * -31 to -1"
   *
   * "BYMONTHDAY=-1;BYMONTHDAY=-2 would indicate the last day of the
   * month and the second to the last day of the month, respectively."
   */
  private void evaluateByMonthDay() {
    if (byMonthDay == null) {
      return;
    }
    // Frequency ordinals appear to order frequencies by period length: DAILY and anything with a
    // lower ordinal limit by day of month. Between DAILY and MONTHLY (WEEKLY) the combination is
    // rejected; MONTHLY and YEARLY expand.
    if (frequency.getOrdinal() <= Frequency.DAILY.getOrdinal()) {
      // "Limit if the given frequency implies a period of time that
      // occurs less often than this rule part.  For example daily and
      // yearly."
      limitDates(byMonthDay, Calendar.DATE);
    } else if (frequency.getOrdinal() < Frequency.MONTHLY.getOrdinal()) {
      throw new IllegalArgumentException(String.format("Illegal combination of BYMONTHDAY and frequency %s", frequency));
    } else {
      // YEARLY without BYMONTH first adds one date per month of the base year, so that BYMONTHDAY
      // expands in every month.
      if (frequency == Frequency.YEARLY && null == byMonth) {
        Date baseDate = calendar.getTime();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int m = 0; m <= 11; m++) {
          calendar.set(Calendar.MONTH, m);
          currentWorkingDates.add(calendar.getTime());
        }
        calendar.setTime(baseDate);
      }
      // "Expand if the given frequency implies a period of time which
      // occurs more often than this rule part.  For example daily and
      // weekly."
      expandDates(byMonthDay, Calendar.DATE);
    }
  }

  // "BYYEARDAY specifies days of the year (1-366 or -366 to -1). Only for yearly."
  private void evaluateByYearDay() {
    if (byYearDay == null) {
      return;
    }
    if (frequency.getOrdinal() != Frequency.YEARLY.getOrdinal()) {
      throw new IllegalArgumentException(String.format("Illegal combination of BYEARDAY and frequency %s", frequency));
    }
    expandDates(byYearDay, Calendar.DAY_OF_YEAR);
  }

  /**
   * "BYMONTH specifies months of the year (1-12).  This behaves so that
   * with DAILYBYMONTH limits DAILY to only occur on days in the given
   * months.  With FREQ=YEARLY, BYMONTH=6,7 indicates every year on the
   * sixth and seventh months.  It behaves like FREQ=MONTHLY;INTERVAL=12
   * when BYMONTH is not present so that FREQ=MONTHLY;BYMONTH=3 occurs
   * every 12 months in March."
   */
  private void evaluateByMonth() {
    if (byMonth == null) {
      return;
    }
    // A frequency of MONTHLY or shorter limits to the listed months; YEARLY expands to them.
    if (frequency.getOrdinal() <= Frequency.MONTHLY.getOrdinal()) {
      // "Limit if the frequency occurs less often than this rule part.
      // For example: Yearly."
      limitDates(byMonth, Calendar.MONTH);
    } else {
      // "Expand if the frequency occurs more often than this rule
      // part. For example: Weekly and daily."
      expandDates(byMonth, Calendar.MONTH);
    }
  }

  /**
   * This adds additional unions when we have complex DAY selectors. They can be as simple as a
   * weekday or a number followed by a weekday, which indicates which week into the month/year a
   * particular day is. Negative parameters are valid.
   */
  private void evaluateByDay() {
    if (simpleByDaySet == null) {
      return;
    }

    switch (frequency) {
    case DAILY:
      /*
       * "Limit if the FREQ rule part values implies an interval
       * greater than one day (e.g., WEEKLY, MONTHLY, YEARLY)."
       */
      checkArgument(ordinalByDaySet.isEmpty(), "With DAILY we should not have any ordinal baseRule");

      /*
       * We handle expanding and limiting together on DAILY because
       * another operation (limitDates in this case) is done
       * immediately following.
       */
      limitDates(simpleByDaySet, Calendar.DAY_OF_WEEK);
      break;

    case WEEKLY:
      /*
       * "Expand if the FREQ rule part value implies an interval less
       * than or equal to one week (e.g., DAILY).
       */
      checkArgument(ordinalByDaySet.isEmpty(), "With WEEKLY we should not have any ordinal baseRule");
      expandDates(simpleByDaySet, Calendar.DAY_OF_WEEK);
      break;

    case MONTHLY:
      if (byMonthDay != null) {
        /*
         * "BYDAY [Limits] with FREQ=MONTHLY if BYMONTHDAY or BYYEARDAY are
         * set"
         */
        checkArgument(ordinalByDaySet.isEmpty(), "With MONTHLY and no byMonthDay we should not have any DOW ordinals");
        limitDates(simpleByDaySet, Calendar.DAY_OF_WEEK);
      } else {
        /*
         * Note that while the spec says "BYDAY limits MONTHLY when
         * BYMONTHDAY is not present" we're interpreting that to mean
         * when neither BYMD nor BYYD is present because both rules
         * operate from the first week of a WEEK_OF_MONTH
         * perspective, whereas byDay in this case should follow the
         * rules of a WEEK_OF_YEAR type rule.
         */

        specialExpandByDay(Calendar.DAY_OF_MONTH, Calendar.MONTH);
      }
      break;

    case YEARLY:
      if (byYearDay != null || byMonthDay != null) {
        /* "BYDAY limits YEARLY when BYYEARDAY or BYMONTHDAY are set" */
        checkArgument(ordinalByDaySet.isEmpty(), "With YEARLY and no BYYEARDAY or BYMONTHDAY DOW ordinals");
        limitDates(simpleByDaySet, Calendar.DAY_OF_WEEK);
      } else if (byWeekNo != null) {
        /* "BYDAY expands YEARLY when BYWEEKNO present" */
        checkArgument(ordinalByDaySet.isEmpty(), "With YEARLY and no BYWEEKNO or BYMONTHDAY DOW ordinals");
        expandDates(simpleByDaySet, Calendar.DAY_OF_WEEK);
      } else if (byMonth != null) {
        /*
         * "BYDAY expands in YEARLY if BYMONTH alone is present"
         *
         * This can be naively computed with expand, that is all days of the
         * week in BYDAY in all months of BYMONTH.
         *
         * "For each counting each 1 day between the first and last day of
         * the month.
         */
        specialExpandByDay(Calendar.DAY_OF_MONTH, Calendar.MONTH);
      }
      else {
        /*
         * "And for YEARLY if none of BYWEEKNO, BYYEARDAY, BYMONTHDAY, or
         * BYMONTH are present"
         *
         * s/day/sunday/ should expand unioned on that basis (and produce
         * 1 day per, just like none of the modifiers).
         */
        specialExpandByDay(Calendar.DAY_OF_YEAR, Calendar.YEAR);
      }
      break;
    }
  }

  /**
   * This assumes "currentWorkingDates" has
   * all of the year and times set, and all that's left to do is to
   * evaluate the day of the week. We calculate the weeks of the month
   * relative to the first day of the week (and skipping short weeks).
   *
   * @param dayOfWeekCalendarVal calendar value to apply DOW settings to
   * @param positionInTimeCalendarVal calendar value to look for valid weeks over
   */
  private void specialExpandByDay(int dayOfWeekCalendarVal, int positionInTimeCalendarVal) {
    // The calendar's minimal days, first day of week and time are all changed below and restored
    // before returning.
    final Date oldDate = calendar.getTime();
    final Set<Date> updatedDateSet = new HashSet<>();
    final int oldMinimalDays= calendar.getMinimalDaysInFirstWeek();
    // Requiring 7 days in week 1 makes week 1 the first full week that starts on the target
    // weekday, so week N holds the Nth such weekday of the month or year.
    calendar.setMinimalDaysInFirstWeek(DAYS_IN_WEEK);

    for (Date currentWorkingDate : currentWorkingDates) {
      calendar.setTime(currentWorkingDate);
      // Going to day 1 of the month or year keeps the set calls below inside the same period.
      calendar.set(dayOfWeekCalendarVal, 1);

      int weekOffsetCalVal;
      switch (positionInTimeCalendarVal) {
      case Calendar.MONTH:
        weekOffsetCalVal = Calendar.WEEK_OF_MONTH;
        break;

      case Calendar.YEAR:
        weekOffsetCalVal = Calendar.WEEK_OF_YEAR;
        break;

      default:
        throw new IllegalStateException("Should not get here");
      }

      if (!ordinalByDaySet.isEmpty()) {
        // Set week components to do first.
        int oldWeekOfYearFirstDay = calendar.getFirstDayOfWeek();
        for (WeekDayNum weekDayNum : ordinalByDaySet) {
          int ordWeek = weekDayNum.getOrdwk();
          int day = weekDayNum.getWeekDay().getDayValue();
          // Making the target weekday the first day of the week lets WEEK_OF_* count occurrences
          // of that weekday.
          calendar.setFirstDayOfWeek(day);
          if (ordWeek < 0) {
            // A negative ordinal counts back from the last week. For example, with 5 weeks, -1
            // becomes week 5.
            int maxValForCorrectField = calendar.getActualMaximum(weekOffsetCalVal);
            ordWeek += (maxValForCorrectField + 1);
          }

          calendar.set(weekOffsetCalVal, ordWeek);
          calendar.set(Calendar.DAY_OF_WEEK, day);
          updatedDateSet.add(calendar.getTime());
        }

        calendar.setFirstDayOfWeek(oldWeekOfYearFirstDay);
        calendar.setTime(currentWorkingDate);
      }

      // This should be rather easier to handle now.
      int currentVal = calendar.get(positionInTimeCalendarVal);
      // Each plain weekday is stepped forward a week at a time from its first occurrence until the
      // month or year changes, adding every occurrence.
      TreeSet<Integer> newWeeksDays = new TreeSet<>(Integer::compare);
      newWeeksDays.addAll(simpleByDaySet.positiveValues);
      if (!newWeeksDays.isEmpty()) {
          for (int positiveWeekDay : newWeeksDays) {
          calendar.setTime(currentWorkingDate);
          calendar.set(dayOfWeekCalendarVal, 1);
          calendar.setFirstDayOfWeek(positiveWeekDay);
          calendar.set(Calendar.DAY_OF_WEEK, positiveWeekDay);
          calendar.set(weekOffsetCalVal, 1);

          // First update is best case spot, then just jump off of this.
          while (calendar.get(positionInTimeCalendarVal) == currentVal) {
            updatedDateSet.add(calendar.getTime());
            calendar.add(Calendar.DATE, DAYS_IN_WEEK);
          }

        }
      }
    }

    calendar.setMinimalDaysInFirstWeek(oldMinimalDays);
    currentWorkingDates.clear();
    currentWorkingDates.addAll(updatedDateSet);
    calendar.setTime(oldDate);
  }

  /**
   * Creates union of valid dates = { day | day in rangeOfDaysIncalendarField &&
   * day in currentWorkingDates}.
   *
   * "If BYxxx rule part values are found then the evaluation is
   * Expand".
   */
  private void expandDates(
      PositiveNegativeValueSet frequencyFieldsToExpand, int calendarField) {
    /*
     * Not used with dates. Accounting for Calendar.MONTH
     * number/ordinal difference.
     */
    final int unitAdjustment = getFieldUnitOffset(calendarField);

    Set<Date> validDates = new HashSet<>();
    Date saveDate = calendar.getTime();

    boolean expandNegative = !frequencyFieldsToExpand.negativeValues.isEmpty();
    NegativeWatchSet calendarNegativeExpander =
            expandNegative ? new NegativeWatchSet(calendarField, frequencyFieldsToExpand.negativeValues) : null;

    for (Date dateFor : currentWorkingDates) {

      calendar.setTime(dateFor);
      // Values above the field's actual maximum are skipped, so BYMONTHDAY=31 produces nothing in
      // a 30-day month.
      int maxValOfNewField = calendar.getActualMaximum(calendarField);
      for (Integer frequencyField : frequencyFieldsToExpand.positiveValues) {
        // Calendar.MONTH is 0-based, so rule month 3 becomes field value 2.
        int frequencyFieldVal = (frequencyField - unitAdjustment);

        // Applies positive expansions
        if ((frequencyFieldVal) <= maxValOfNewField) {
          calendar.set(calendarField, frequencyFieldVal);
          validDates.add(calendar.getTime());
        }
      }

      if (expandNegative) {
        // Negative values depend on the length of each date's month or year, so they are computed
        // from the current calendar date.
        Set<Integer> negativeExpandedValues = calendarNegativeExpander.getMaterializedValues(calendar);
        for (Integer newFieldValue : negativeExpandedValues) {
          newFieldValue -= unitAdjustment;
          calendar.set(calendarField, newFieldValue);
          validDates.add(calendar.getTime());
        }
      }
    }

    currentWorkingDates.clear();
    currentWorkingDates.addAll(validDates);

    // Restore calendar oldTime.
    calendar.setTime(saveDate);
  }

  /**
   * Performs limit(set): currentWorkingDates = { day | day in set && day in currentWorkingDates }
   *
   * "If BYxxx rule part values are found then the evaluation is [Limit]".
   */
  private void limitDates(PositiveNegativeValueSet frequencyFields, int calendarField) {
    // Save old calendar time so we can restore it afterwards
    Date tempTime = calendar.getTime();
    final int unitAdjustment = getFieldUnitOffset(calendarField);
    boolean limitNegative = !frequencyFields.negativeValues.isEmpty();
    NegativeWatchSet calendarNegativeExpander =
            limitNegative ? new NegativeWatchSet(calendarField, frequencyFields.negativeValues) : null;
    List<Date> validDates = new ArrayList<>();
    for (Date nextDate : currentWorkingDates) {
      calendar.setTime(nextDate);
      // Positive and negative values are tested separately, and either one passing keeps the date.
      if (frequencyFields.positiveValues.contains(calendar.get(calendarField) + unitAdjustment)) {
        validDates.add(nextDate);
      } else if (limitNegative) {
        Set<Integer> negativeMaterializations =
                calendarNegativeExpander.getMaterializedValues(calendar);
        if (negativeMaterializations.contains(calendar.get(calendarField) + unitAdjustment)) {
          validDates.add(nextDate);
        }
      }
    }

    currentWorkingDates.clear();
    currentWorkingDates.addAll(validDates);

    // Restore calendar oldTime.
    calendar.setTime(tempTime);
  }

  /**
   * Pass it the field you're trying to modify and get back what field you have to look at to make sure values match up correctly.
   * @param modifyingCalVal val you're trying to change in the calendar. The case this was created to solve was MONTH_OF_YEAR -> DAY_OF_MONTH.
   * @return field to watch to see if it changes, and thus invalidates your updates.
   */
  private int watchFieldForCalendarField(int modifyingCalVal) {
    // Only DAY_OF_MONTH, DAY_OF_YEAR and WEEK_OF_YEAR may carry negative values; any other field
    // throws.
    switch (modifyingCalVal) {
      case Calendar.WEEK_OF_YEAR:
        return Calendar.YEAR;
      case Calendar.DAY_OF_MONTH:
        return Calendar.MONTH;
      case Calendar.DAY_OF_YEAR:
        return Calendar.YEAR;
      default:
        throw new IllegalStateException("Should not get here");
    }
  }

  private static void checkArgument(boolean validStatement, @SuppressWarnings("SameParameterValue") String message) {
    if (!validStatement) {
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Removes impact differences between Calendar value denominator and Frequency counts. Applies to months where Calendar indexes from 0 instead of 1.
   */
  private int getFieldUnitOffset(int calendarField) {
    // Rule months are 1-based while Calendar.MONTH is 0-based; every other field needs no shift.
    switch (calendarField) {
      case Calendar.MONTH:
        return 1;
      default:
        return 0;
    }
  }

  /**
   * Will get what arguable is the first valid date going backwards (from where you start) for a given calendar/frequency value.
   */
  private class NegativeWatchSet {
    private final int watchField;
    private final int calendarField;

    private final Set<Integer> materializedValues = new HashSet<>();
    private final Set<Integer> negativeValues;

    /** since we care about generating month(watch period) -> day (positive modification value) only as long as the month is the same we stash what we use to watch the period. */
    int lastWatchedValue = -1;

    /**
     * Since we've eliminated modifier == frequency and modifier < frequency == frequency/frequency cases, we know the challenging case here is watchField > calendarField always.
     */
    NegativeWatchSet(int calendarField, Set<Integer> negativeValues) {
      this.calendarField = calendarField;
      this.negativeValues = negativeValues;
      watchField = watchFieldForCalendarField(calendarField);
    }

    Set<Integer> getMaterializedValues(Calendar cal) {
      int calendarWatchField = cal.get(watchField);
      // Negative values are recomputed only when the watched month or year changes, because only
      // then can the field's maximum change.
      if (calendarWatchField != lastWatchedValue) {
        this.materializedValues.clear();
        long maximumPossibleFieldValue = cal.getActualMaximum(calendarField);

        for (int negativeValue : negativeValues) {
          // negative values start from 1 so to get the latest possible value, we go to max possible and add the value, indexed from one for abs value. The value is negative at the end of the day.
          long attemptedValue = negativeValue + maximumPossibleFieldValue + 1;
          if (attemptedValue > 0) {
            materializedValues.add((int) attemptedValue);
          }
        }
        lastWatchedValue = calendarWatchField;
      }

      return materializedValues;
    }
  }

  private static class PositiveNegativeValueSet {
    private final Set<Integer> positiveValues;
    private final Set<Integer> negativeValues;

    private PositiveNegativeValueSet(Set<Integer> values) {
      Map<Boolean, Set<Integer>> partitionMap = new HashMap<>();
      partitionMap.put(false, new HashSet<>());
      partitionMap.put(true, new HashSet<>());

      for (int number : values) {
        // Zero goes into positiveValues, because only values below zero count as negative.
        partitionMap.get(number < 0).add(number);
      }

      positiveValues = partitionMap.get(false);
      negativeValues = partitionMap.get(true);
    }

    /**
     * A null source stays null, so a null set means the rule part is absent, while an empty set
     * means present with no values.
     */
    static PositiveNegativeValueSet forValues(Set<Integer> source) {
      if (source == null) {
        return null;
      }
      return new PositiveNegativeValueSet(source);
    }
  }
}
