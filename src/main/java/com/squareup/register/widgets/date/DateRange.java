/*
 * Holds the two Calendars exactly as given; nothing here checks that the start comes before the
 * end, and no copy is made.
 */
package com.squareup.register.widgets.date;

import java.util.Calendar;

/** A first and a last day, both included. */
public final class DateRange {
  private final Calendar startCalendar;
  private final Calendar endCalendar;

  public DateRange(Calendar startCalendar, Calendar endCalendar) {
    this.startCalendar = startCalendar;
    this.endCalendar = endCalendar;
  }

  public Calendar getStartCalendar() {
    return startCalendar;
  }

  public Calendar getEndCalendar() {
    return endCalendar;
  }
}
