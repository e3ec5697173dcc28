/*
 * Builds display text for invoices: an amount whose leading dollar sign is shrunk, and short and
 * long sentences describing a recurrence rule. Both recurrence methods pick a localized phrase by
 * interval unit, by whether the interval is above 1 and, for the long form, by whether the rule
 * ends; then they fill placeholders such as count, end date and start day. formatEndDate supplies
 * the end date for both: for an end after a count it adds count minus one intervals to the start
 * date, otherwise it formats the rule's stored end date.
 */
package com.squareup.invoices;

import android.text.SpannableString;
import android.text.Spanned;

import com.squareup.invoices.workflow.edit.RecurrenceEnd;
import com.squareup.invoices.workflow.edit.RecurrenceInterval;
import com.squareup.invoices.workflow.edit.RecurrenceRule;
import com.squareup.phrase.Phrase;
import com.squareup.protos.common.Money;
import com.squareup.protos.common.time.YearMonthDay;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.util.ProtoDates;
import com.squareup.util.Res;
import com.squareup.widgets.TopAlignRelativeSizeSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Util class for getting invoice helper strings
 */
public class InvoicesHelperTextUtility {

  /**
   * Only a formatted string starting with '$' is changed; its first character gets a half-size,
   * top-aligned span, so "$12.50" shows a small raised dollar sign while other currency symbols
   * pass through untouched.
   */
  public static CharSequence formatWithSmallDollar(Formatter<Money> moneyFormatter, Money money) {
    CharSequence formatted = moneyFormatter.format(money);
    if (formatted.charAt(0) == '$') {
      // Add a relative size span to the dollar sign.
      SpannableString spannable = new SpannableString(formatted);
      spannable.setSpan(new TopAlignRelativeSizeSpan(.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spannable;
    } else {
      return formatted;
    }
  }

  public static CharSequence getRecurringPeriodShortText(RecurrenceRule recurringRule, Res res,
      Date invoiceCreationDate, boolean usePhraseForEnd) {

    Calendar calendarStartDate = Calendar.getInstance();
    // The creation date is the start from which the end date of a count-limited rule is counted.
    calendarStartDate.setTime(invoiceCreationDate);

    // Without an end phrase the sentence just closes with a period, which also happens when the
    // rule never ends or the caller asks for no end phrase.
    CharSequence afterPeriodTextPhrase = ".";
    if (usePhraseForEnd && !(recurringRule.getRecurrenceEnd() instanceof RecurrenceEnd.Never)) {
      CharSequence endDate = formatEndDate(recurringRule, ProtoDates.calendarToYmd(calendarStartDate));
      afterPeriodTextPhrase = res.phrase(R.string.recurring_ending_on_date)
          .put("date", endDate)
          .format();
    }

    RecurrenceInterval recurrenceInterval = recurringRule.getFrequency();
    int unitAmount = recurrenceInterval.getInterval();
    // An interval of 1 picks a singular template with no count; 3 picks the plural one with count
    // set to 3.
    boolean isPlural = unitAmount > 1;

    // Unexpected units fall back to the daily phrase.
    Phrase periodLabel = res.phrase(R.string.invoice_recurring_period_daily);

    switch (recurringRule.getFrequency().getUnit()) {
      case DAYS:
        periodLabel = isPlural ?
            res.phrase(R.string.invoice_recurring_period_daily_plural_short).put("count", unitAmount) :
            res.phrase(R.string.invoice_recurring_period_daily_short);
        break;
      case WEEKS:
        periodLabel = isPlural ?
            res.phrase(R.string.invoice_recurring_period_weekly_plural_short).put("count", unitAmount) :
            res.phrase(R.string.invoice_recurring_period_weekly_short);
        break;
      case MONTHS:
        periodLabel = isPlural ?
            res.phrase(R.string.invoice_recurring_period_monthly_plural_short).put("count", unitAmount) :
            res.phrase(R.string.invoice_recurring_period_monthly_short);
        break;
      case YEARS:
        periodLabel = isPlural ?
            res.phrase(R.string.invoice_recurring_period_yearly_plural_short).put("count", unitAmount) :
            res.phrase(R.string.invoice_recurring_period_yearly_short);
        break;
      default:
        break;
    }

    // toString drops any styling from the formatted phrase and returns plain text.
    return periodLabel
        .put("end_phrase", afterPeriodTextPhrase)
        .format()
        .toString();
  }

  public static CharSequence getRecurringPeriodLongText(RecurrenceRule recurringRule,
      Res res, YearMonthDay startDateYMD) {

    // A missing rule yields empty text instead of throwing.
    if (recurringRule == null) {
      return "";
    }

    RecurrenceInterval.IntervalUnit unit = recurringRule.getFrequency().getUnit();
    int unitAmount = recurringRule.getFrequency().getInterval();
    boolean isPlural = unitAmount > 1;
    // Any end other than the Never singleton counts as having an end date.
    boolean hasEnd = !recurringRule.getRecurrenceEnd().equals(RecurrenceEnd.Never.INSTANCE);

    // Unexpected units fall back to the plural daily ending phrase.
    Phrase phrase = res.phrase(R.string.invoice_recurring_period_daily_plural_ending);

    // The start date feeds the weekday, day-of-month and month-and-day placeholders below.
    Date startDate = ProtoDates.getDateForYearMonthDay(startDateYMD);

    switch (unit) {
      case DAYS:
        if (hasEnd) {
          if (isPlural) {
            phrase = res.phrase(R.string.invoice_recurring_period_daily_plural_ending);
            phrase.put("count", unitAmount);
          } else {
            phrase = res.phrase(R.string.invoice_recurring_period_daily_ending);
          }
          phrase.put("end_date", formatEndDate(recurringRule, startDateYMD));
        } else {
          if (isPlural) {
            phrase = res.phrase(R.string.invoice_recurring_period_daily_plural);
            phrase.put("count", unitAmount);
          } else {
            phrase = res.phrase(R.string.invoice_recurring_period_daily);
          }
        }
        break;
      case WEEKS:
        if (hasEnd) {
          if (isPlural) {
            phrase = res.phrase(R.string.invoice_recurring_period_weekly_plural_ending);
            phrase.put("count", unitAmount);
          } else {
            phrase = res.phrase(R.string.invoice_recurring_period_weekly_ending);
          }
          phrase.put("end_date", formatEndDate(recurringRule, startDateYMD));
        } else {
          if (isPlural) {
            phrase = res.phrase(R.string.invoice_recurring_period_weekly_plural);
            phrase.put("count", unitAmount);
          } else {
            phrase = res.phrase(R.string.invoice_recurring_period_weekly);
          }
        }
        // The weekday name is taken in the default locale, for example a start on a Friday gives
        // "Friday".
        CharSequence startDayOfWeekStr = new SimpleDateFormat("EEEE", Locale.getDefault()).format(startDate);
        phrase.put("day_of_week", startDayOfWeekStr);
        break;
      case MONTHS:
        // Starting on the 29th, 30th or 31st selects end-of-month wording; the 28th or earlier
        // uses the plain monthly templates.
        if (isScheduledAtEndOfMonth(startDateYMD)) {
          if (hasEnd) {
            if (isPlural) {
              phrase = res.phrase(R.string.invoice_recurring_period_monthly_plural_end_of_month_ending);
              phrase.put("count", unitAmount);
            } else {
              phrase = res.phrase(R.string.invoice_recurring_period_monthly_end_of_month_ending);
            }
            phrase.put("end_date", formatEndDate(recurringRule, startDateYMD));
          } else {
            if (isPlural) {
              phrase = res.phrase(R.string.invoice_recurring_period_monthly_plural_end_of_month);
              phrase.put("count", unitAmount);
            } else {
              phrase = res.phrase(R.string.invoice_recurring_period_monthly_end_of_month);
            }
          }
        } else {
          if (hasEnd) {
            if (isPlural) {
              phrase = res.phrase(R.string.invoice_recurring_period_monthly_plural_ending);
              phrase.put("count", unitAmount);
            } else {
              phrase = res.phrase(R.string.invoice_recurring_period_monthly_ending);
            }
            phrase.put("end_date", formatEndDate(recurringRule, startDateYMD));
          } else {
            if (isPlural) {
              phrase = res.phrase(R.string.invoice_recurring_period_monthly_plural);
              phrase.put("count", unitAmount);
            } else {
              phrase = res.phrase(R.string.invoice_recurring_period_monthly);
            }
          }
        }
        // The day of month is filled in for both monthly variants, e.g. "30" for a start on the
        // 30th.
        CharSequence startDayOfMonthStr = new SimpleDateFormat("d", Locale.getDefault()).format(startDate);
        phrase.put("day_of_month", startDayOfMonthStr);
        break;
      case YEARS:
        if (hasEnd) {
          if (isPlural) {
            phrase = res.phrase(R.string.invoice_recurring_period_yearly_plural_ending);
            phrase.put("count", unitAmount);
          } else {
            phrase = res.phrase(R.string.invoice_recurring_period_yearly_ending);
          }
          phrase.put("end_date", formatEndDate(recurringRule, startDateYMD));
        } else {
          if (isPlural) {
            phrase = res.phrase(R.string.invoice_recurring_period_yearly_plural);
            phrase.put("count", unitAmount);
          } else {
            phrase = res.phrase(R.string.invoice_recurring_period_yearly);
          }
        }
        CharSequence startDayOfYearStrStr = new SimpleDateFormat("MMMM d", Locale.getDefault()).format(startDate); //Will show January 3
        phrase.put("month_and_day", startDayOfYearStrStr);
        break;
      default:
        break;
    }

    // Every template gets the start date in "MMM d, yyyy" form, whichever unit was chosen.
    phrase.put("start_date", formatStartDate(startDateYMD));

    return phrase.format();
  }

  private static CharSequence formatStartDate(YearMonthDay yearMonthDayFrom) {
    final String format = "MMM d, yyyy";
    SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
    Date dFrom = ProtoDates.getDateForYearMonthDay(yearMonthDayFrom);
    return dateFormat.format(dFrom);
  }

  /**
   * The unit picks which Calendar field is advanced: days add to day of month, weeks to week of
   * month (seven days each), months and years to their own fields, and any other unit to the era.
   */
  protected static CharSequence formatEndDate(RecurrenceRule recurringRule,
                                                 YearMonthDay yearMonthDayFrom) {

    Calendar c;
    int field;
    switch (recurringRule.getFrequency().getUnit()) {
      case DAYS:
        field = Calendar.DAY_OF_MONTH;
        break;
      case WEEKS:
        field = Calendar.WEEK_OF_MONTH;
        break;
      case MONTHS:
        field = Calendar.MONTH;
        break;
      case YEARS:
        field = Calendar.YEAR;
        break;
      default:
        field = Calendar.ERA;
        break;
    }

    CharSequence dateString;
    final String format = "MMM d, yyyy";
    SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());

    RecurrenceEnd recurrenceEnd = recurringRule.getRecurrenceEnd();
    RecurrenceInterval recurrenceInterval = recurringRule.getFrequency();
    if (recurrenceEnd instanceof RecurrenceEnd.AfterCount) {
      int afterCount = ((RecurrenceEnd.AfterCount)recurrenceEnd).getCount();
      // A count of N means N invoices with the first on the start date, so the last is N - 1
      // intervals later: every 2 months with a count of 3 starting on the 15th lands 4 months
      // later on the 15th.
      int offsetCount = afterCount - 1;

      // Create Calendar date
      c = ProtoDates.calendarFromYmd(yearMonthDayFrom);
      // Calendar.add rolls over into larger fields, so adding days or weeks can move into later
      // months and years.
      c.add(field, offsetCount * recurrenceInterval.getInterval());

      dateString = dateFormat.format(c.getTime());
    } else {

      // Otherwise the end is read as a fixed date and formatted as is.
      Date endDate = ((RecurrenceEnd.AtDate)recurrenceEnd).getDate();
      dateString = dateFormat.format(endDate);
    }

    return dateString;
  }

  /**
   * Any day above 28 counts as end of month, whether or not it is the month's last day.
   */
  private static boolean isScheduledAtEndOfMonth(YearMonthDay ymdFrom) {
    return ymdFrom.day_of_month > 28;
  }
}
