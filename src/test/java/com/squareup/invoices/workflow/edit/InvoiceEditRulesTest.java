/*
 * Checks four separate rule sets of invoice editing: recurrence rules read from RFC 5545 text with
 * an optional outside end date, edits to a reminder list, byte round trips of date options through
 * an okio-style buffer, and how server display states map to local states and colours. Each test
 * builds its own values, so no state is shared and the tests can run in any order.
 */
package com.squareup.invoices.workflow.edit;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.squareup.invoices.InvoiceDisplayState;
import com.squareup.protos.client.invoice.InvoiceDisplayDetails;
import com.squareup.protos.common.time.YearMonthDay;
import com.squareup.sdk.reader.api.R;
import org.junit.Test;
import shadow.okio.Buffer;

public class InvoiceEditRulesTest {

  /**
   * Builds a proto date with all three fields set; both the end date passed beside a rule and the
   * static date option use it.
   */
  private static YearMonthDay ymd(int year, int month, int day) {
    return new YearMonthDay.Builder().year(year).month_of_year(month).day_of_month(day).build();
  }

  @Test public void recurrenceRuleIsReadFromRfc5545() {
    // The second argument is an end date given outside the rule text; it is null here, so the end
    // is expected to come from COUNT=5.
    RecurrenceRule rule = RecurrenceRuleKt.fromRfc5545("FREQ=WEEKLY;INTERVAL=2;COUNT=5", null);
    assertEquals(new RecurrenceInterval(2, RecurrenceInterval.IntervalUnit.WEEKS), rule.getFrequency());
    assertEquals(new RecurrenceEnd.AfterCount(5), rule.getRecurrenceEnd());

    // With neither INTERVAL nor COUNT, the interval is expected to be 1 month and the end the
    // Never singleton, which assertSame checks by identity.
    RecurrenceRule plain = RecurrenceRuleKt.fromRfc5545("FREQ=MONTHLY", null);
    assertEquals(new RecurrenceInterval(1, RecurrenceInterval.IntervalUnit.MONTHS), plain.getFrequency());
    assertSame(RecurrenceEnd.Never.INSTANCE, plain.getRecurrenceEnd());

    // An end date given beside the rule wins over its count.
    RecurrenceRule until = RecurrenceRuleKt.fromRfc5545("FREQ=YEARLY;COUNT=3", ymd(2030, 1, 31));
    // Only the kind of end is checked, not the date it holds.
    assertTrue(until.getRecurrenceEnd() instanceof RecurrenceEnd.AtDate);
  }

  /**
   * Only frequencies the parser knows are accepted; FREQ=HOURLY must throw
   * IllegalArgumentException.
   */
  @Test(expected = IllegalArgumentException.class)
  public void unknownFrequencyIsRefused() {
    RecurrenceRuleKt.fromRfc5545("FREQ=HOURLY", null);
  }

  @Test public void remindersAreAddedReplacedRemovedAndSortedByDays() {
    InvoiceReminder.Config week = new InvoiceReminder.Config("a", 7, "week");
    InvoiceReminder.Config day = new InvoiceReminder.Config("b", 1, "day");
    InvoiceReminder.Config month = new InvoiceReminder.Config("c", 30, "month");

    // The info is reassigned after every call, because each call returns the list that the next
    // step and assertion work on.
    InvoiceRemindersListInfo info = new InvoiceRemindersListInfo.ConfigsInfo(singletonList(week));
    // Adding appends without sorting, so the 7-day reminder stays ahead of the 30-day one.
    info = info.addReminder(month);
    assertEquals(asList(week, month), info.getReminders());

    // setReminder(day, 0) puts the 1-day reminder in place of the 7-day one at index 0; sortByDays
    // then orders by days, 1 before 30.
    info = info.setReminder(day, 0).sortByDays();
    assertEquals(asList(day, month), info.getReminders());

    // The index counts positions after the sort, so index 1 is the 30-day reminder.
    info = info.removeAt(1);
    assertEquals(singletonList(day), info.getReminders());
  }

  @Test public void dateOptionsRoundTripThroughBytes() {
    // One buffer holds three options written back to back; each read takes the next option, so
    // reads must follow the write order.
    Buffer buffer = new Buffer();
    DateOption.Companion.writeDateOption(buffer, new DateOption.RelativeDate(14, "In 14 days"));
    DateOption.Companion.writeDateOption(buffer, new DateOption.StaticDate(ymd(2031, 2, 3), "Fixed"));
    DateOption.Companion.writeDateOption(buffer, new DateOption.CustomDate("Custom"));

    DateOption relative = DateOption.Companion.readDateOption(buffer);
    assertEquals("In 14 days", relative.getTitle());
    // The cast shows the subtype survives the round trip along with its title and day count.
    assertEquals(14, ((DateOption.RelativeDate) relative).getRelativeDays());
    DateOption fixed = DateOption.Companion.readDateOption(buffer);
    assertEquals(ymd(2031, 2, 3), ((DateOption.StaticDate) fixed).getDate());
    // For the custom date only its kind is checked, not its title.
    assertTrue(DateOption.Companion.readDateOption(buffer) instanceof DateOption.CustomDate);
  }

  @Test public void aNeverDateOptionRoundTripsThroughBytes() {
    Buffer buffer = new Buffer();
    // A Never option is written alone in its buffer, so its read needs no other option around it.
    DateOption.Companion.writeDateOption(buffer, new DateOption.Never("Never"));

    DateOption never = DateOption.Companion.readDateOption(buffer);
    assertTrue(never instanceof DateOption.Never);
    assertEquals("Never", never.getTitle());
  }

  @Test public void displayStatesFollowTheServerState() {
    // The server spelling CANCELLED is expected to map to the local CANCELED state.
    assertSame(InvoiceDisplayState.CANCELED,
        InvoiceDisplayState.forInvoiceDisplayState(InvoiceDisplayDetails.DisplayState.CANCELLED));
    assertSame(InvoiceDisplayState.OVERDUE,
        InvoiceDisplayState.forInvoiceDisplayState(InvoiceDisplayDetails.DisplayState.OVERDUE));
    assertEquals(R.color.marin_red, InvoiceDisplayState.OVERDUE.getDisplayColor());
    // A state without a colour of its own is shown in gray.
    assertEquals(R.color.marin_medium_gray, InvoiceDisplayState.UNPAID.getDisplayColor());
    // UNPAID counts as unpaid even though it has no colour of its own.
    assertTrue(InvoiceDisplayState.UNPAID.isUnpaid());
  }
}
