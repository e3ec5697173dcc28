/*
 * Implements Localizer on Android. Text lookups turn a Key into a string resource id within
 * packageName and wrap the resulting Phrase in a builder. Dates, percentages and money are each
 * dispatched by a type enum to one of the formatters supplied at construction. Date input arrives
 * as an ISO 8601 string and is normalized, then parsed with a per-thread SimpleDateFormat before
 * formatting. An enum value with no matching case raises IllegalArgumentException.
 */
package com.squareup.crossplatform.i18n;

import com.squareup.phrase.Phrase;
import com.squareup.protos.common.Money;
import com.squareup.shared.i18n.Key;
import com.squareup.shared.i18n.LocalizedStringBuilder;
import com.squareup.shared.i18n.Localizer;
import com.squareup.text.Formatter;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * {@link Localizer} backed by Android string resources and the injected date, percentage and
 * money formatters.
 */
public class LocalizerImpl implements Localizer {
  private final Res res;
  /**
   * Package name passed to getIdentifier, so Key lookups resolve only against string resources of
   * this package.
   */
  private final String packageName;

  /**
   * One output format for each DateTimeType case handled in dateTime.
   */
  private final DateFormat shortDateFormat;
  private final DateFormat shortDateFormatNoYear;
  private final DateFormat mediumDateFormat;
  private final DateFormat mediumDateFormatNoYear;
  private final DateFormat longDateFormat;
  private final DateFormat timeFormat;

  /**
   * One formatter for each PercentageType case: DEFAULT, DISCOUNT, WHOLE_NUMBER and TAX.
   */
  private final Formatter<Percentage> percentageFormatter;
  private final Formatter<Percentage> discountPercentageFormatter;
  private final Formatter<Percentage> wholeNumberPercentageFormatter;
  private final Formatter<Percentage> taxPercentageFormatter;

  /**
   * One formatter for each MoneyType case, in the order DEFAULT, SHORTER and CENTS.
   */
  private final Formatter<Money> moneyFormatter;
  private final Formatter<Money> shortMoneyFormatter;
  private final Formatter<Money> realCentsMoneyFormatter;

  public LocalizerImpl(Res res, String packageName,
      DateFormat shortDateFormat,
      DateFormat shortDateFormatNoYear,
      DateFormat mediumDateFormat,
      DateFormat mediumDateFormatNoYear,
      DateFormat longDateFormat,
      DateFormat timeFormat,
      Formatter<Percentage> percentageFormatter,
      Formatter<Percentage> discountPercentageFormatter,
      Formatter<Percentage> wholeNumberPercentageFormatter,
      Formatter<Percentage> taxPercentageFormatter,
      Formatter<Money> moneyFormatter,
      Formatter<Money> shortMoneyFormatter,
      Formatter<Money> realCentsMoneyFormatter) {
    this.res = res;
    this.packageName = packageName;

    this.shortDateFormat = shortDateFormat;
    this.shortDateFormatNoYear = shortDateFormatNoYear;
    this.mediumDateFormat = mediumDateFormat;
    this.mediumDateFormatNoYear = mediumDateFormatNoYear;
    this.longDateFormat = longDateFormat;
    this.timeFormat = timeFormat;

    this.percentageFormatter = percentageFormatter;
    this.discountPercentageFormatter = discountPercentageFormatter;
    this.wholeNumberPercentageFormatter = wholeNumberPercentageFormatter;
    this.taxPercentageFormatter = taxPercentageFormatter;

    this.moneyFormatter = moneyFormatter;
    this.shortMoneyFormatter = shortMoneyFormatter;
    this.realCentsMoneyFormatter = realCentsMoneyFormatter;
  }

  /**
   * Parses the ISO 8601 input first, then formats the resulting Date with the format that the type
   * selects. For example, TIME renders the instant through timeFormat.
   */
  @Override public String dateTime(String dateInIso8601, DateTimeType type) {
    final Date date;
    try {
      date = parseIso8601Date(dateInIso8601);
    } catch (ParseException e) {
      // A malformed date string surfaces as an unchecked RuntimeException wrapping the
      // ParseException, so callers need not handle the checked exception.
      throw new RuntimeException(e);
    }
    switch (type) {
      case SHORT_DATE:
        return shortDateFormat.format(date);
      case SHORT_DATE_NO_YEAR:
        return shortDateFormatNoYear.format(date);
      case MEDIUM_DATE:
        return mediumDateFormat.format(date);
      case MEDIUM_DATE_NO_YEAR:
        return mediumDateFormatNoYear.format(date);
      case LONG_DATE:
        return longDateFormat.format(date);
      case TIME:
        return timeFormat.format(date);
      default:
        // Reached only by a DateTimeType constant that has no case above.
        throw new IllegalArgumentException("Unsupported DateTimeType: " + type.name());
    }
  }

  @Override public String percentage(String percentageInDouble, PercentageType type) {
    // Input is a decimal string whose parsing and failure behaviour belong to
    // Percentage.fromString, before any formatter is chosen.
    final Percentage percentage = Percentage.fromString(percentageInDouble);
    switch (type) {
      case DEFAULT:
        return percentageFormatter.format(percentage).toString();
      case TAX:
        return taxPercentageFormatter.format(percentage).toString();
      case DISCOUNT:
        return discountPercentageFormatter.format(percentage).toString();
      case WHOLE_NUMBER:
        return wholeNumberPercentageFormatter.format(percentage).toString();
      default:
        throw new IllegalArgumentException("Unsupported PercentageType: " + type.name());
    }
  }

  @Override public LocalizedStringBuilder string(Key key) {
    // Maps key.androidKey() to a string resource id in packageName. Android's getIdentifier
    // returns 0 when no such resource exists.
    final int id = res.getResources().getIdentifier(key.androidKey(), "string", packageName);
    Phrase phrase = res.phrase(id);
    return new BaseLocalizedStringBuilder(phrase);
  }

  @Override public String simpleString(Key key) {
    // Formats without filling any placeholders, so it fits keys whose strings take no arguments.
    // Phrase's format fails if a placeholder is left unset.
    return string(key).format();
  }

  /**
   * Uses the same dispatch as percentage: the type picks one Money formatter, and its CharSequence
   * result is turned into a String.
   */
  @Override public String money(Money money, MoneyType type) {
    switch (type) {
      case DEFAULT:
        return moneyFormatter.format(money).toString();
      case SHORTER:
        return shortMoneyFormatter.format(money).toString();
      case CENTS:
        return realCentsMoneyFormatter.format(money).toString();
      default:
        throw new IllegalArgumentException("Unsupported MoneyType: " + type.name());
    }
  }

  /**
   * SimpleDateFormat keeps internal state while parsing, so each thread gets its own instance,
   * created on its first get(). Pattern letter Z reads an offset such as -0800 with no colon, and
   * Locale.US keeps parsing independent of the device locale.
   */
  static final ThreadLocal<DateFormat> ISO_8601 = new ThreadLocal<DateFormat>() {
    @Override protected DateFormat initialValue() {
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    }
  };

  /**
   * Parses an ISO 8601 string into a Date, turning a "Z" suffix into "-0000" and dropping the
   * colon of a "+hh:mm" offset so that {@link SimpleDateFormat} can read it.
   */
  private static Date parseIso8601Date(String value) throws ParseException {
    // Turns the UTC designator Z into -0000, the numeric offset that pattern letter Z accepts.
    value = value.replace("Z", "-0000");
    // A colon third from the end marks a +hh:mm offset. For example, an ending of +05:30 keeps
    // everything before the colon (…+05) and appends the last two characters (30), giving +0530.
    // The length check keeps charAt in range for strings shorter than three characters.
    if (value.length() > 2 && value.charAt(value.length() - 3) == ':') {
      value = value.substring(0, value.length() - 3) + value.substring(value.length() - 2);
    }
    // Parses with this thread's formatter, and a ParseException propagates up to dateTime.
    return ISO_8601.get().parse(value);
  }

  /**
   * Wraps one Phrase. put and putInt fill named placeholders and return this for chaining, and
   * format() renders the text.
   */
  public static class BaseLocalizedStringBuilder implements LocalizedStringBuilder {
    final Phrase phrase;

    BaseLocalizedStringBuilder(Phrase phrase) {
      this.phrase = phrase;
    }

    @Override public String format() {
      return phrase.format().toString();
    }

    @Override public BaseLocalizedStringBuilder put(String key, String value) {
      // Changes the wrapped phrase in place, so values set here remain for later format() calls on
      // the same builder.
      phrase.put(key, value);
      return this;
    }

    @Override public BaseLocalizedStringBuilder putInt(String key, int value) {
      // Uses Phrase's int overload, so the number is rendered by Phrase and not by this
      // Localizer's percentage or money formatters.
      phrase.put(key, value);
      return this;
    }
  }
}
