package com.squareup.shared.ical.rrule;

import com.squareup.shared.ical.rrule.RecurrenceRule.WeekDay;
import com.squareup.shared.ical.rrule.RecurrenceRule.WeekDayNum;
import java.util.Set;

/**
 * Helpers that operate on {@link RecurrenceRule}s.
 */
public final class RecurrenceRules {
  private RecurrenceRules() {}

  /**
   * Whether WKST is significant in a recurrence rule in determining its meaning.
   *
   * @param recurrenceRule the recurrence rule for which to determine whether week start is significant
   * @return whether week start is significant for this recurrence rule
   */
  static boolean isWkstSignificantInRule(RecurrenceRule recurrenceRule) {
    // WKST changes a WEEKLY rule only when the interval is above 1 and BYDAY is set, and a YEARLY
    // rule only when BYWEEKNO is set. For every other rule it has no effect.
    switch (recurrenceRule.getFrequency()) {
    case WEEKLY: {
      Set<WeekDayNum> byDay = recurrenceRule.getByDay();
      boolean byDayValuePresent = byDay != null && !byDay.isEmpty();
      return recurrenceRule.getInterval() > 1 && byDayValuePresent;
    }
    case YEARLY: {
      Set<Integer> byWeekNo = recurrenceRule.getByWeekNo();
      return byWeekNo != null && !byWeekNo.isEmpty();
    }
    default:
      return false;
    }
  }

  public static RecurrenceRule recurrenceRuleWithInsignificantWkstRemoved(RecurrenceRule recurrenceRule) {
    // A rule with no WKST, or one whose WKST matters, is returned unchanged.
    if (recurrenceRule.getWkst() == null)
      return recurrenceRule;
    if (isWkstSignificantInRule(recurrenceRule))
      return recurrenceRule;

    // An insignificant WKST is replaced with MO, which is treated as the default week start, so
    // rules that differ only in such a WKST become equal in every field.
    return new RecurrenceRuleImpl(
        recurrenceRule.getDtStart(),
        recurrenceRule.getTimeZone(),
        WeekDay.MO,
        recurrenceRule.getExDates(),
        recurrenceRule.getFrequency(),
        recurrenceRule.getInterval(),
        recurrenceRule.getCount(),
        recurrenceRule.getUntil(),
        recurrenceRule.getByMonth(),
        recurrenceRule.getByWeekNo(),
        recurrenceRule.getByYearDay(),
        recurrenceRule.getByMonthDay(),
        recurrenceRule.getByDay(),
        recurrenceRule.getBySetPos()
    );
  }
}
