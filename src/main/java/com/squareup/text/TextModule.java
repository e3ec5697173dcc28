package com.squareup.text;

import android.app.Application;

import com.squareup.sdk.reader.api.R;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import dagger.Binds;
import dagger.Provides;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Provides data formatters for various data types.
 */
@dagger.Module
public abstract class TextModule {

  @Binds abstract Formatter<Number> bindNumberFormatter(NumberFormatter numberFormatter);

  @CompactNumber @Provides static Formatter<Number> provideCompactNumberFormatter(
      Provider<Locale> localeProvider, Res res) {
    return new CompactNumberFormatter(res, localeProvider);
  }

  @Provides static Formatter<Percentage> providePercentageFormatter(Provider<Locale>
      localeProvider) {
    return new PercentageFormatter(localeProvider);
  }

  @SingleDigitFractionalPercentage @Provides
  static Formatter<Percentage> provideShortFractionalPercentage(Provider<Locale> localeProvider) {
    // Minimum and maximum of one fraction digit each, so every value prints exactly one decimal
    // place.
    return new PercentageFormatter(localeProvider, 1, 1);
  }

  @Named("discountPercentage") @Provides
  static Formatter<Percentage> provideDiscountPercentageFormatter(
      Provider<Locale> localeProvider) {
    return new DiscountPercentageFormatter(localeProvider);
  }

  @Named("wholeNumberPercentage") @Provides
  static Formatter<Percentage> provideWholeNumberPercentageFormatter(
      Provider<Locale> localeProvider) {
    return new PercentageFormatter(localeProvider, 0);
  }

  @Provides static DateFormat provideLongDateFormatter(Application application) {
    return android.text.format.DateFormat.getLongDateFormat(application);
  }

  public static final String LONG_FORM_NO_YEAR_PATTERN = "MMMM d";
  /**
   * Provides a long-form date format, but without a year.
   * {@link android.text.format.DateFormat#getBestDateTimePattern(java.util.Locale, String)}
   * is used to get the proper pattern for the current locale.
   */
  @LongFormNoYear @Provides static DateFormat provideLongDateFormatNoYear(Locale locale) {
    // The skeleton only lists the fields wanted; the locale decides their order and separators, so
    // "MMMM d" may come out with the day first.
    String pattern =
        android.text.format.DateFormat.getBestDateTimePattern(locale, LONG_FORM_NO_YEAR_PATTERN);
    // A new SimpleDateFormat is built per provision, so callers do not share the non-thread-safe
    // instance.
    return new SimpleDateFormat(pattern, locale);
  }

  @Provides static DateFormat provideMediumDateFormat(Application application) {
    return android.text.format.DateFormat.getMediumDateFormat(application);
  }

  public static final String MEDIUM_FORM_NO_YEAR_PATTERN = "MMM d";
  /**
   * Provides a date format with style MEDIUM, but without a year.
   * {@link android.text.format.DateFormat#getBestDateTimePattern(java.util.Locale, String)}
   * is used to get the proper pattern for the current locale.
   */
  @MediumFormNoYear @Provides static DateFormat provideMediumDateFormatNoYear(Locale locale) {
    String pattern =
        android.text.format.DateFormat.getBestDateTimePattern(locale, MEDIUM_FORM_NO_YEAR_PATTERN);
    return new SimpleDateFormat(pattern, locale);
  }

  @Provides static DateFormat provideShortDateFormat(Application application) {
    return android.text.format.DateFormat.getDateFormat(application);
  }

  /**
   * Provides a short date format, but <b>without a year</b>.
   *
   * This works by getting a {@linkplain java.text.SimpleDateFormat simple date format} at the
   * {@link DateFormat#SHORT} level of detail, and then cleaning out any portion of the pattern
   * that contains a <code>y</code>.
   */
  @ShortFormNoYear @Provides static DateFormat provideShortDateFormatNoYear(Locale locale) {
    // The cast assumes the platform hands back a SimpleDateFormat for SHORT date instances.
    SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale);
    // Get rid of the year. First, match any non-alphabetical characters on either side
    // of the literal alphabetical string "y", for any length of y.
    String pattern = df.toPattern().replaceAll("[^\\p{Alpha}]*y+[^\\p{Alpha}]*", "");
    df.applyPattern(pattern);
    return df;
  }

  @Provides static DateFormat provideTimeFormat(Application application) {
    return android.text.format.DateFormat.getTimeFormat(application);
  }

  @MediumFormDateTime @Provides static DateFormat provideMediumDateTime(Locale locale) {
    // The skeleton asks for year, abbreviated month, day and a 12-hour clock; the locale picks the
    // final layout.
    String pattern =
        android.text.format.DateFormat.getBestDateTimePattern(locale, "yyyyMMMd hh:mm");
    return new SimpleDateFormat(pattern, locale);
  }

  @ShortFormDateTime
  @Provides static DateFormat provideShortDateTime(Locale locale, Res res) {
    // The pattern comes from a string resource, so it follows the app's resource configuration,
    // while the locale argument only sets month and day names.
    String pattern = res.getString(R.string.short_form_date_time_template);
    return new SimpleDateFormat(pattern, locale);
  }
}
