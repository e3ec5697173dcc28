/*
 * Formats recurrence rules into the long schedule text and the short label, and compares them with
 * exact English strings. The default locale is set to US first, so that months and weekdays print
 * in English and dates read "Jan 31, 2024".
 */
package com.squareup.invoices;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.squareup.invoices.workflow.edit.RecurrenceEnd;
import com.squareup.invoices.workflow.edit.RecurrenceInterval;
import com.squareup.invoices.workflow.edit.RecurrenceRule;
import com.squareup.protos.common.time.YearMonthDay;
import com.squareup.util.Res;
import java.util.GregorianCalendar;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** How a recurring invoice's schedule reads: the long text from its start date, the short label. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvoicesHelperTextUtilityTest {
  /**
   * Real application resources provide the sentence templates the strings are built from.
   */
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());

  /**
   * Wraps an interval count, its unit and an end condition into one RecurrenceRule.
   */
  private static RecurrenceRule rule(int interval, RecurrenceInterval.IntervalUnit unit,
      RecurrenceEnd end) {
    return new RecurrenceRule(new RecurrenceInterval(interval, unit), end);
  }

  @Test public void longTextCountsTheEndFromTheStart() {
    // This sets the JVM's default locale, and the date formatting reads it.
    Locale.setDefault(Locale.US);
    // A start on day 31 brings in the clause for shorter months; 31 January 2024 is a Wednesday.
    YearMonthDay start = new YearMonthDay.Builder().year(2024).month_of_year(1).day_of_month(31).build();

    // Traced: three occurrences every 2 months from 31 January fall on 31 January, 31 March and 31
    // May, so the series ends 31 May.
    assertEquals("Repeats every 2 months on day 31 (or the last day of a shorter month), "
            + "starting Jan 31, 2024 and ending May 31, 2024",
        InvoicesHelperTextUtility.getRecurringPeriodLongText(
            rule(2, RecurrenceInterval.IntervalUnit.MONTHS, new RecurrenceEnd.AfterCount(3)),
            res, start).toString());
    // With an end of Never there is no "ending" clause, and the weekday is taken from the start
    // date.
    assertEquals("Repeats every week on Wednesday, starting Jan 31, 2024",
        InvoicesHelperTextUtility.getRecurringPeriodLongText(
            rule(1, RecurrenceInterval.IntervalUnit.WEEKS, RecurrenceEnd.Never.INSTANCE),
            res, start).toString());
  }

  @Test public void shortTextEndsWithEndDateOnlyWhenAsked() {
    Locale.setDefault(Locale.US);
    // Two occurrences three days apart, starting 1 January 2024, land on 1 and 4 January.
    RecurrenceRule rule = rule(3, RecurrenceInterval.IntervalUnit.DAYS,
        new RecurrenceEnd.AfterCount(2));
    // GregorianCalendar months count from 0, so 0 is January.
    java.util.Date created = new GregorianCalendar(2024, 0, 1).getTime();

    // With the flag true, the end date, the last occurrence, is appended.
    assertEquals("Every 3 days, ending on Jan 4, 2024.",
        InvoicesHelperTextUtility.getRecurringPeriodShortText(rule, res, created, true));
    // With the flag false, the label stops at the interval.
    assertEquals("Every 3 days.",
        InvoicesHelperTextUtility.getRecurringPeriodShortText(rule, res, created, false));
  }
}
