package com.squareup.ui.crm.cards.birthday;

import com.squareup.protos.common.time.YearMonthDay;
import com.squareup.text.LongForm;
import com.squareup.text.LongFormNoYear;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.inject.Inject;

/**
 * Formats a customer's birthday in long form; a birthday saved without its year is shown without
 * one.
 */
public class BirthdayFormatter {
  /** A leap year, so a birthday of February 29 saved without its year can still be formatted. */
  private static final int YEAR_WHEN_UNKNOWN = 2000;

  private final DateFormat noYearFormat;
  private final DateFormat withYearFormat;

  @Inject public BirthdayFormatter(@LongFormNoYear DateFormat noYearFormat,
      @LongForm DateFormat withYearFormat) {
    this.noYearFormat = noYearFormat;
    this.withYearFormat = withYearFormat;
  }

  /** Null when there is no birthday or it lacks its month or day. */
  public String format(YearMonthDay birthday) {
    if (birthday == null || birthday.month_of_year == null || birthday.day_of_month == null) {
      return null;
    }
    boolean yearIsKnown = birthday.year != null;
    Calendar calendar = new GregorianCalendar(yearIsKnown ? birthday.year : YEAR_WHEN_UNKNOWN,
        birthday.month_of_year - 1, birthday.day_of_month);
    return (yearIsKnown ? withYearFormat : noYearFormat).format(calendar.getTime());
  }
}
